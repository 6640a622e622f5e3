/*
 * Dispatches a queued StateItem. A ReadItem calls readData only for InvalidStateMarker, or for the
 * same FailedResult instance it recorded; a WriteItem goes to handleUpdate.
 */
package app.flow

/**
 * Handles a queued read or write [item] for this store.
 */
internal suspend fun StateStore.readState(item: StateItem) {
    when (item) {
        is ReadItem -> {
            when (val state = stateFlow.value) {
                is SuccessResult -> {}
                is FailedResult -> if (state === item.lastState) readData()
                InvalidStateMarker -> readData()
                is CancelledResult -> throw IllegalStateException("Can't read in final state.")
                else -> {}
            }
        }
        is WriteItem -> handleUpdate(item)
        else -> {}
    }
}
