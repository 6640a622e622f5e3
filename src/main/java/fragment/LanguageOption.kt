package fragment

/**
 * One language row of the settings: its flag, the name shown, the locale value that is stored when
 * it is chosen and the country code the API offers.
 */
data class LanguageOption(
    val icon: Int,
    val name: String,
    val value: String,
    val code: String
)
