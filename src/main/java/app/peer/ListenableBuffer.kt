package app.peer

/**
 * A segment buffer that buffer listeners can be added to.
 */
interface ListenableBuffer
