package app.peer

/**
 * The tracker side that owns the peer channels (app.peer2.P2pChannel).
 */
interface Peerable
