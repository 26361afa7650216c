package app.peer

/**
 * A peer that segments can be sent to.
 */
interface PeerSink
