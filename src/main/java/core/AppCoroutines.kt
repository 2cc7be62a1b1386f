/*
 * An enum with InitialState as its only constant.
 */
package core

/** States of the ad manager's state flow. */
enum class AppCoroutines {
    InitialState
}
