/*
 * Checks that AppUtils.buildJsCommands turns Command values into one script: one call per command,
 * joined by ";\n", with the arguments in single quotes.
 */
package app.util

import nl.teltenix.child.model.Command
import org.junit.Assert.assertEquals
import org.junit.Test

class AppUtilsTest {
    @Test
    fun buildsTheScriptFromTheCommands() {
        // Eight commands go in and six calls come out. The progress-bar invoke with arguments and
        // the command_append with no html produce no call, and an unknown name becomes
        // not_implemented.
        val script = AppUtils.buildJsCommands(listOf(
            Command("command_replace_html", selector = "#q", html = "<p>it's\r\nnew\\</p>"),
            Command("command_css", selector = "a'b", arguments = mapOf("color" to "red")),
            Command("command_invoke", selector = ".x", method = "show"),
            Command("command_invoke", selector = "progress-bar", method = "set", arguments = listOf(1)),
            Command("command_append", selector = "#q"),
            Command("command_raw", javascript = "go(\"</script>\")"),
            Command("command_show_next_question", html = "<b>'</b>"),
            Command("command_unknown"),
        ))
        // The expected escaping: ' in html becomes &apos;, CR LF is dropped, a backslash is
        // doubled, a quote in a selector gets a backslash, and < in raw script becomes \x3c.
        assertEquals(listOf(
            "command_replace_html('#q', '<p>it&apos;snew\\\\</p>')",
            "command_css('a\\'b', {\"color\":\"red\"})",
            "command_invoke('.x', 'show')",
            "command_raw('go(\\\"\\x3c/script>\\\")')",
            "command_show_next_question('<b>&apos;</b>')",
            "not_implemented('command_unknown')",
        ).joinToString(";\n"), script)
    }
}
