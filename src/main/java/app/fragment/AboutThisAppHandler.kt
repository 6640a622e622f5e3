/*
 * Builds the about screen of an AboutThisAppItemFragment and handles its buttons, all through one
 * callable class. The integer given at construction picks what a call does: 0 opens the privacy
 * legal page, 1 opens the terms legal page, 2 navigates up, and any other value renders the
 * AboutPage passed as the argument. Rendering clears the item layout and sets the title, then adds
 * text sections, a legal-page button, license texts read from raw resources, or a version line.
 * The privacy and terms buttons get new instances with type 0 and 1, so a tap comes back into this
 * class.
 */
package app.fragment

import app.ui.listeners.ViewClickHelper
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.child.tasks.AboutPage
import app.medals.ActionButtonView
import app.medals.RichParagraph
import app.medals.TextSection
import app.util.AppUtils
import app.webui.LegalDocument
import nl.teltenix.child.R
import nl.teltenix.child.model.Acknowledgement
import nl.teltenix.child.ui.fragments.AboutThisAppItemFragment

/**
 * The fragment supplies the view model, binding, resources and navigation used by every branch,
 * and type stays fixed for the instance's lifetime. A single instance therefore either renders
 * pages or performs one action, never both.
 */
class AboutThisAppHandler(
    private val fragment: AboutThisAppItemFragment,
    private val type: Int,
) : Function1<Any?, Unit> {
    /**
     * Only the rendering branch reads arg; the three action branches ignore it, so the instance
     * can serve as a click listener whatever value the caller passes.
     */
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                // open the privacy statement
                val environment = fragment.aboutThisAppViewModel.appEnvironment
                // The environment is read from the view model at click time, not when the button
                // was built, so the page opened follows the current environment.
                AppUtils.openLegalPage(fragment.requireContext(), environment, LegalDocument.PRIVACY, null)
            }
            1 -> {
                // open the terms and conditions
                val environment = fragment.aboutThisAppViewModel.appEnvironment
                AppUtils.openLegalPage(fragment.requireContext(), environment, LegalDocument.TERMS, null)
            }
            2 -> {
                // navigate back to the previous menu
                fragment.findNavController().navigateUp()
            }
            else -> {
                // Any argument that is not an AboutPage, including null, makes this cast throw
                // before the layout is touched.
                val page = arg as AboutPage
                fragment.binding.apply {
                    // remove any child views from the content widget and recreate
                    itemLayout.removeAllViews()
                    // The title is set for every page, including one that matches none of the
                    // branches below; such a page is left with a title over an empty layout.
                    titleTextView.text = page.title
                    itemLayout.removeAllViews()
                    if (page == AboutPage.ABOUT) {
                        // The ABOUT page is four TextSection blocks; the first has an empty
                        // heading, the other three each have a heading and one paragraph.
                        fragment.addItemView(
                            TextSection(
                                "", listOf(RichParagraph("Deze app is gemaakt om leerlingen te laten oefenen. Andere functies, zoals het inzien van rapportages en resultaten zijn toegankelijk via de website."))
                            )
                        )
                        fragment.addItemView(
                            TextSection(
                                "Wat kun je als kind?", listOf(RichParagraph("Wanneer je inlogt als kind, heb je toegang tot alle oefeningen. Als er een weektaak voor je is klaargezet, krijg je daarvan een overzicht. " +
                                        "Alle antwoorden die je geeft, worden opgeslagen op de servers van Leerbolt, " +
                                        "maar ze zijn alleen terug te zien via de website. Dit geldt ook voor de uitgebreide rapportage."))
                            )
                        )
                        fragment.addItemView(
                            TextSection(
                                "Wat kun je als ouder?", listOf(RichParagraph("Wanneer je inlogt op het ouderaccount kun je vervolgens je kinderen laten oefenen. Daarvoor hoeven ze niet zelf in te loggen. " +
                                        "Alle andere functies voor ouders, zoals het aanmaken en wijzigen van accounts, het beheer van het abonnement, het klaarzetten van weektaken en inzien van resultaten zijn " +
                                        "via de website beschikbaar."))
                            )
                        )
                        fragment.addItemView(
                            TextSection(
                                "Wat kun je als leerkracht?", listOf(RichParagraph("Wanneer je inlogt als leerkracht en je hebt \u201Cinloggen met plaatjes\u201D ingeschakeld, " +
                                        "kun je leerlingen achter elkaar op dit apparaat laten oefenen zonder dat ze hun gebruikersnaam en wachtwoord hoeven in te geven. " +
                                        "Alle andere functionaliteit van het platform van Leerbolt is via de website beschikbaar."))
                            )
                        )
                    } else if (page == AboutPage.PRIVACY) {
                        fragment.addItemView(
                            TextSection(
                                "", listOf(RichParagraph("Leerbolt is zeer goed doordrongen van het belang van privacy voor hun gebruikers. " +
                                        "Daarom verzamelen we niet meer gegevens dan strikt noodzakelijk en zorgen we voor een veilige opslag en verwerking.\n\n" +
                                        "Meer details over wat we opslaan en hoe we dat doen, vind je op de privacyverklaring op onze website."))
                            )
                        )
                        // The button label comes from a string resource, while the paragraph above
                        // it is a literal.
                        val button = ActionButtonView(
                            fragment.requireContext(),
                            fragment.getString(R.string.action_privacy)
                        )
                        // WRAP_CONTENT in both directions sizes the button to its label instead of
                        // stretching it across the layout.
                        val lp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                        // getDimension returns pixels as a float and toInt truncates it, so a
                        // dimension of 12.6 px becomes a 12 px margin.
                        lp.topMargin = fragment.resources.getDimension(R.dimen.margin_text_primary).toInt()
                        lp.marginStart = fragment.resources.getDimension(R.dimen.margin_horizontal_medium).toInt()
                        itemLayout.addView(button, lp)
                        // Type 0 makes a tap run the privacy branch at the top of invoke.
                        ViewClickHelper.setClickListener(button, AboutThisAppHandler(fragment, 0))
                    } else if (page == AboutPage.TERMS) {
                        fragment.addItemView(
                            TextSection(
                                "", listOf(RichParagraph("Onze actuele algemene voorwaarden vind je op onze website."))
                            )
                        )
                        val button = ActionButtonView(
                            fragment.requireContext(),
                            fragment.getString(R.string.action_terms)
                        )
                        val lp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                        lp.topMargin = fragment.resources.getDimension(R.dimen.margin_text_primary).toInt()
                        lp.marginStart = fragment.resources.getDimension(R.dimen.margin_horizontal_medium).toInt()
                        itemLayout.addView(button, lp)
                        // Type 1 makes a tap run the terms branch, which opens the TERMS legal
                        // document.
                        ViewClickHelper.setClickListener(button, AboutThisAppHandler(fragment, 1))
                    } else if (page == AboutPage.LICENSES) {
                        // The context is read once here for the eight raw-resource reads that
                        // follow; requireContext throws if the fragment is no longer attached.
                        val context = fragment.requireContext()
                        // Each Acknowledgement holds a project name, a license name and the full
                        // license text, which is read from a raw resource while the list is built.
                        // The list order is the order on screen.
                        val acknowledgements = mutableListOf<Acknowledgement>()
                        acknowledgements.add(
                            Acknowledgement("DanielMartinus/Konfetti", "ISC license", AppUtils.readRawResource(context, R.raw.license_konfetti))
                        )
                        acknowledgements.add(
                            Acknowledgement("hadilq/LiveEvent", "Apache License", AppUtils.readRawResource(context, R.raw.license_live_event))
                        )
                        acknowledgements.add(
                            Acknowledgement("coil-kt/coil", "Apache License", AppUtils.readRawResource(context, R.raw.license_coil))
                        )
                        acknowledgements.add(
                            Acknowledgement("orhanobut/hawk", "Apache License", AppUtils.readRawResource(context, R.raw.license_hawk))
                        )
                        acknowledgements.add(
                            Acknowledgement("square/moshi", "Apache License", AppUtils.readRawResource(context, R.raw.license_moshi))
                        )
                        acknowledgements.add(
                            Acknowledgement("square/retrofit", "Apache License", AppUtils.readRawResource(context, R.raw.license_retrofit))
                        )
                        acknowledgements.add(
                            Acknowledgement("google/flexbox-layout", "Apache License", AppUtils.readRawResource(context, R.raw.license_flexboxlayout))
                        )
                        acknowledgements.add(
                            Acknowledgement("google/ExoPlayer", "Apache License", AppUtils.readRawResource(context, R.raw.license_exoplayer))
                        )
                        // Each acknowledgement adds two views directly to itemLayout: a heading
                        // line, then the license body under it.
                        for (ack in acknowledgements) {
                            val title = TextView(fragment.requireContext())
                            val lp = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                            )
                            // With a title "square/moshi" and a license "Apache License", the
                            // heading reads "square/moshi (Apache License)".
                            title.text = "${ack.title} (${ack.license})"
                            title.setTextColor(fragment.resources.getColor(R.color.colorOnSurface))
                            // COMPLEX_UNIT_PX is used because getDimension already returns pixels;
                            // the default sp unit would scale the size a second time.
                            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.resources.getDimension(R.dimen.text_size_label))
                            AppUtils.applyFontToTextViews(fragment.requireContext(), true, title)
                            // The heading's top margin separates one acknowledgement from the body
                            // text of the previous one.
                            lp.topMargin = fragment.resources.getDimension(R.dimen.margin_horizontal_medium).toInt()
                            lp.marginStart = fragment.resources.getDimension(R.dimen.margin_horizontal_medium).toInt()
                            itemLayout.addView(title, lp)

                            val content = TextView(fragment.requireContext())
                            val lp2 = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                            )
                            content.text = ack.footer
                            content.setTextColor(fragment.resources.getColor(R.color.colorOnSurface))
                            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.resources.getDimension(R.dimen.text_size_footer))
                            // A monospace face gives every character the same width, so line
                            // layout and indentation in the raw license text line up as written.
                            content.typeface = Typeface.MONOSPACE
                            lp2.topMargin = fragment.resources.getDimension(R.dimen.margin_text_primary).toInt()
                            lp2.marginStart = fragment.resources.getDimension(R.dimen.margin_horizontal_medium).toInt()
                            itemLayout.addView(content, lp2)
                        }
                    } else if (page == AboutPage.VERSION) {
                        // The version page is a single paragraph joined from the short app name,
                        // the version label and a fixed version literal, each separated by a
                        // space.
                        fragment.addItemView(
                            TextSection(
                                "",
                                listOf(
                                    RichParagraph(
                                        fragment.getString(R.string.app_name_short) + " " + fragment.getString(R.string.app_version) + " 1.4.1 (42)"
                                    )
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
