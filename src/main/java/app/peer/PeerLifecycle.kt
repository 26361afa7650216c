package app.peer

/**
 * A peer connection that is opened and closed by the tracker channel.
 */
interface PeerLifecycle
