/*
 * Holds two required, non-null string lists: unavailable and available.
 */
package nl.teltenix.child.model

data class ConfigCountries(
    var unavailable: List<String>,
    var available: List<String>
)
