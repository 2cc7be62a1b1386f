/*
 * Error is the only Failure, so a when over Success and Failure is exhaustive.
 */
package result

/** The outcome of a save: the saved picture's URI, or a failure (one case, named Failure or Error). */
sealed class SaveResult {
    class Success(val uri: String?) : SaveResult() {
        val path get() = uri
    }

    sealed class Failure : SaveResult()
    object Error : Failure()
}
