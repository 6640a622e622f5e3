/*
 * Only gold has a plus variant, and it has no filled form.
 */
package components

/**
 * Colour of an earned star or medal icon, outlined or filled.
 */
enum class EarnedStarColorScheme {
    BRONZE, BRONZE_FILLED, SILVER, SILVER_FILLED, GOLD, GOLD_FILLED, GOLD_PLUS
}
