package fragment

/**
 * One language row of the settings: its flag, the name shown, the country code the API offers and
 * the locale value that is stored when it is chosen.
 */
data class LanguageOption(
    val icon: Int,
    val name: String,
    val code: String,
    val value: String
)
