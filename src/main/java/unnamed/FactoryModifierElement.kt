package unnamed

/**
 * A modifier element that holds a factory for building a modifier.
 */
class FactoryModifierElement(
    inspectorInfo: y41.()->kotlin.Unit,
    val factory: cr1.(ix, Int) -> cr1,
) : z41(inspectorInfo), cr1.b
