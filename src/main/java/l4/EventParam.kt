package l4

/** Parameters an analytics event may carry. */
enum class EventParam { Color }
