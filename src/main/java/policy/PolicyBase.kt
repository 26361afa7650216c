package policy

/**
 * Base of the P2P engine's scheduling policies.
 */
open class PolicyBase
