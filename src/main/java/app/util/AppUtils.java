/*
 * Turns server-sent Command objects into one JavaScript script for a web page, alongside small
 * Android helpers: settings preferences and app locale, random ids, category tree search, raw
 * resource text, API error messages, legal pages in a Custom Tab, fonts, in-app review prompts and
 * recursive file deletion. buildJsCommands maps each command to at most one call. It quotes plain
 * values through jsString and writes arguments as JSON through getArgumentsJSON. The preferences
 * file named 'settings' is shared by setAppLocale and requestAppReview, and loaded fonts are kept
 * across calls in FontCache's static fields. Every member is static, and the private constructor
 * keeps the class from being instantiated.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.graphics.Paint;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import app.webui.LegalDocument;
import app.webui.ReviewFlowListener;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import app.config.AppEnvironment;

import support.FontCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import nl.teltenix.child.R;
import nl.teltenix.child.model.Command;
import nl.teltenix.child.model.ExerciseCategory;
import nl.teltenix.child.model.SoftAPIError;
import nl.teltenix.child.model.SoftAPIErrorMessages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for web command scripts, settings, locale, legal pages, fonts and review prompts.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Builds one script from the commands in list order, joined with ';\n' between calls and none
     * after the last. A command missing a field its kind needs is dropped rather than emitted
     * half-built. For example, a command_css with selector '#a' and arguments {"color":"red"}
     * becomes command_css('#a', {"color":"red"}). An empty list gives an empty string.
     */
    public static String buildJsCommands(List<Command> commands) {
        Intrinsics.checkNotNullParameter(commands, "commands");
        List<String> jsCommands = new ArrayList<>();
        Iterator it = commands.iterator();
        while (it.hasNext()) {
            Command command = (Command) it.next();
            Intrinsics.checkNotNullParameter(command, "command");
            // call starts as the command name, and each branch below appends an argument list to
            // it; setting it to null marks the command as skipped.
            String call = command.getCommand();

            if (Intrinsics.areEqual(command.getCommand(), "command_replace_html") || Intrinsics.areEqual(command.getCommand(), "command_append") || Intrinsics.areEqual(command.getCommand(), "command_prepend")) {
                String html = command.getHtml();
                String selector = command.getSelector();
                if (html == null || selector == null) {
                    call = null;
                } else {
                    // Line breaks are removed first, because a raw line break would end the
                    // single-quoted literal built below.
                    html = removeNewlines(html);
                    // The HTML is placed between quotes directly rather than through jsString.
                    // Only newlines, backslashes and single quotes are rewritten: a backslash is
                    // doubled so it stays one, and each quote becomes the entity &apos; so it
                    // still shows as a quote in the page.
                    String escaped = html.replace("\\", "\\\\").replace("'", "&apos;");
                    call = call + "(" + jsString(selector) + ", '" + escaped + "')";
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_css") || Intrinsics.areEqual(command.getCommand(), "command_class")) {
                String selector = command.getSelector();
                Object arguments = command.getArguments();
                if (selector == null || arguments == null) {
                    call = null;
                } else {
                    // Arguments go in as JSON text, not as a quoted string. For a value that is
                    // neither a map nor a list, getArgumentsJSON gives an empty string, which
                    // leaves that slot blank in the call.
                    call = call + "(" + jsString(selector) + ", " + getArgumentsJSON(arguments) + ")";
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_invoke")) {
                String selector = command.getSelector();
                String method = command.getMethod();
                Object arguments = command.getArguments();
                // command_invoke has three outcomes. A selector, method and arguments together
                // give a three-argument call. Null arguments with a selector and method give a
                // two-argument call. A missing selector or method, or a selector starting with
                // 'progress-', drops the command.
                if (selector == null || selector.startsWith("progress-") || method == null || arguments == null) {
                    // Reached when any check above failed; only the case where the arguments alone
                    // are null gets past this second check.
                    if (selector == null || selector.startsWith("progress-") || method == null || arguments != null) {
                        call = null;
                    } else {
                        call = call + "(" + jsString(selector) + ", " + jsString(method) + ")";
                    }
                } else {
                    call = call + "(" + jsString(selector) + ", " + jsString(method) + ", " + getArgumentsJSON(arguments) + ")";
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_attach_js_or_css")) {
                String fileName = command.getFileName();
                String fileType = command.getFileType();
                if (fileName != null && fileType != null) {
                    // Both the file name and the file type are required, and each is quoted
                    // through jsString.
                    call = call + "(" + jsString(fileName) + ", " + jsString(fileType) + ")";
                } else {
                    call = null;
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_show_next_question")) {
                String html = command.getHtml();
                if (html == null) {
                    call = null;
                } else {
                    // Same rewriting as the HTML commands above, but the HTML is the only
                    // argument.
                    html = removeNewlines(html);
                    String escaped = html.replace("\\", "\\\\").replace("'", "&apos;");
                    call = call + "('" + escaped + "')";
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_show_next_question_after_incorrect_answer")) {
                String html = command.getHtml();
                if (html == null) {
                    call = null;
                } else {
                    // Handled exactly like command_show_next_question; only the emitted function
                    // name differs.
                    html = removeNewlines(html);
                    String escaped = html.replace("\\", "\\\\").replace("'", "&apos;");
                    call = call + "('" + escaped + "')";
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_raw")) {
                String javascript = command.getJavascript();
                // The script text is passed to command_raw as a quoted string argument; it is not
                // spliced into the script as code.
                call = javascript != null ? call + "(" + jsString(javascript) + ")" : null;
            } else {
                // The name goes in as a string; a missing one stays JavaScript's null.
                call = "not_implemented(" + (call == null ? null : jsString(call)) + ")";
            }

            // Skipped commands add nothing, so the joined script never holds an empty entry or a
            // stray ';'.
            if (call != null) {
                jsCommands.add(call);
            }
        }

        return String.join(";\n", jsCommands);
    }

    /**
     * Converts command arguments to JSON text through org.json: a Map becomes an object and a List
     * becomes an array. Any other type is logged to Crashlytics and gives an empty string.
     * Throwables not handled inside leave unchanged through sneakyThrow, so callers see the
     * original exception without a throws clause.
     */
    public static final String getArgumentsJSON(Object obj) {
        try {
            String json;
            try {
                // Lets the compiler accept the JSONException handler below.
                if (false) {
                    throw (JSONException) null;
                }
                // Example: a map with key size and value 2 gives {"size":2}.
                if (obj instanceof Map) {
                    json = new JSONObject((Map<?, ?>) obj).toString();
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                } else if (obj instanceof List) {
                    json = new JSONArray((Collection<?>) obj).toString();
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                } else {
                    FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("getArgumentsJSON for input in not a map nor a list");
                    return "";
                }
                return json;
            } catch (JSONException unused) {
                if (obj instanceof String) {
                    json = new JSONArray((String) obj).toString();
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                    return json;
                }
                return "";
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only satisfies the compiler's
            // flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * requestAppReview opens the same 'settings' file by name, so the locale key and the review
     * keys live side by side in it.
     */
    public static final SharedPreferences getSettingsPrefs(Context context) {
        SharedPreferences settingsPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(settingsPrefs, "getSharedPreferences(...)");
        return settingsPrefs;
    }

    /**
     * Stores the chosen language code and, when it is not null, makes it the JVM default locale
     * and returns a context whose resources use it. Callers must switch to the returned context
     * for the language to show. A null language returns the given context unchanged.
     */
    public static final Context setAppLocale(Context context, String language) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences settingsPrefs = getSettingsPrefs(context);
        SharedPreferences.Editor edit = settingsPrefs.edit();
        // The value is written before the null check, so null is recorded too; Android's editor
        // treats a null string as removing the key.
        edit.putString("Locale.Helper.Selected.Language", language);
        edit.apply();
        if (language != null) {
            // The whole string is taken as the language part: 'nl' works, but 'nl-NL' is not split
            // into language and region.
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            // This is the current resources' own configuration object; it is changed in place and
            // then used for the new context.
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            // Layout direction follows the locale, so a right-to-left language flips the layouts.
            configuration.setLayoutDirection(locale);
            context = context.createConfigurationContext(configuration);
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
        return context;
    }

    /**
     * Returns six characters, each drawn on its own from 36 symbols (ten digits and 26 lowercase
     * letters), for 36^6 = 2,176,782,336 possible ids. Earlier ids are not consulted, so repeats
     * are possible. A new Random is created on each call.
     */
    public static final String randomId() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(6);
        for (int i = 0; i < 6; i++) {
            sb.append("0123456789qwertyuiopasdfghjklzxcvbnm".charAt(random.nextInt(36)));
        }
        String id = sb.toString();
        Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
        return id;
    }

    /**
     * Searches the category tree depth-first, children in list order, and returns the first
     * category whose id matches, or null. Example: root 1 has children 2 (which holds 4) and 3. A
     * search for 4 checks 1, then 2, then 4, and never visits 3.
     */
    public static final ExerciseCategory findCategoryById(ExerciseCategory exerciseCategory, int categoryId) {
        Intrinsics.checkNotNullParameter(exerciseCategory, "exerciseCategory");
        if (exerciseCategory.getId() == categoryId) {
            return exerciseCategory;
        }
        List<ExerciseCategory> childCategories = exerciseCategory.getChildCategories();
        ExerciseCategory found = null;
        // A null child list is treated as a leaf.
        if (childCategories != null) {
            Iterator<ExerciseCategory> it = childCategories.iterator();
            while (true) {
                if (it.hasNext()) {
                    ExerciseCategory match = findCategoryById(it.next(), categoryId);
                    // The first match ends the loop, so when ids repeat the earliest one in
                    // depth-first order wins.
                    if (match != null) {
                        found = match;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Reads a raw resource line by line and ends every line, the last one included, with the
     * system line separator. For example, 'a\r\nb' comes back as 'a' + separator + 'b' +
     * separator. A read error is logged and gives null. A resource id that does not exist throws
     * from openRawResource, which is not an IOException and so is not caught here.
     */
    public static String readRawResource(Context context, int resId) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            InputStream stream = context.getResources().openRawResource(resId);
            Intrinsics.checkNotNullExpressionValue(stream, "openRawResource(...)");
            // InputStreamReader without a charset decodes with the platform default.
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
                sb.append(System.getProperty("line.separator"));
            }
            return sb.toString();
        } catch (IOException e) {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e);
            return null;
        } finally {
            // Closing the reader also closes the resource stream underneath. A failure while
            // closing is only logged, and the value already chosen still returns.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e);
                }
            }
        }
    }

    /**
     * Parses a response body as a SoftAPIError and returns its messages joined by newlines when
     * the status code is 210 or higher, otherwise null. Example: status 400 with messages A and B
     * gives 'A\nB', while status 200 gives null. Every exception during parsing also gives null.
     */
    public static String parseApiError(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // A new Moshi instance is built on every call.
        Moshi mapper = new Moshi.Builder().build();
        try {
            JsonAdapter<SoftAPIError> adapter = mapper.adapter(SoftAPIError.class);
            // Trailing content after the error object counts as a parse failure.
            SoftAPIError softAPIError = adapter.fromJson(data);
            // Boundary: exactly 210 already counts as an error. An error with no messages returns
            // an empty string, not null.
            if (softAPIError != null && softAPIError.getStatusCode() >= 210) {
                return joinErrorMessages(softAPIError.getMessages());
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Joins the message texts with a newline between them and none at the end; a null or empty
     * list gives ''. The newline is added only once text exists, so an empty first message adds no
     * separator: '' then 'B' gives 'B'. A message whose text is null adds the word null through
     * string concatenation.
     */
    public static String joinErrorMessages(List<SoftAPIErrorMessages> messages) {
        String joined = "";
        if (messages != null) {
            for (SoftAPIErrorMessages message : messages) {
                if (joined.length() > 0) {
                    joined = joined.concat("\n");
                }
                joined = joined + message.getMessage();
            }
        }
        return joined;
    }

    /**
     * Opens the privacy or terms page under the environment's base URL in a Custom Tab with the
     * app's toolbar colour, a visible title and sharing on. Any other document leaves the path
     * empty, so the base URL itself opens. The query is appended after '?' as given, without
     * encoding; for example, TERMS with 'lang=nl' gives base + '/webshop/about/agb?lang=nl'.
     */
    public static void openLegalPage(Context context, AppEnvironment appEnvironment, LegalDocument document, String query) {
        String baseUrl;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");

        String path = "";
        if (document == LegalDocument.PRIVACY) {
            path = "/webshop/customer_service/privacy";
        } else if (document == LegalDocument.TERMS) {
            path = "/webshop/about/agb";
        }
        if (query != null)
            path = path + "?" + query;

        baseUrl = appEnvironment.getBaseUrl();

        Uri uri = Uri.parse(baseUrl + path);


        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // OR-ing with MEASURED_STATE_MASK (0xFF000000) forces full alpha, so a translucent
            // colour resource becomes opaque.
            int color = context.getResources().getColor(R.color.cornflower_blue) | ViewCompat.MEASURED_STATE_MASK;
            builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(color).build());
            builder.setShowTitle(true);
            builder.setShareState(CustomTabsIntent.SHARE_STATE_ON);
            CustomTabsIntent tabsIntent = builder.build();
            tabsIntent.launchUrl(context, uri);
        } catch (Exception e) {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e);
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
    }

    /**
     * Deletes every CRLF, lone CR and lone LF without putting a space in their place, so
     * 'a\r\nb\nc' becomes 'abc'. The pattern is compiled again on each call.
     */
    public static final String removeNewlines(String text) {
        Pattern pattern = Pattern.compile("\r\n|\r|\n");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
        String result = pattern.matcher(text).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(result, "nativePattern.matcher(in…).replaceAll(replacement)");
        return result;
    }

    /**
     * Sets the semi-bold or regular Source Sans Pro typeface on each given TextView.
     */
    public static final void applyFontToTextViews(Context context, boolean semiBold, View... textViews) {
        Typeface typeface;
        Intrinsics.checkNotNullParameter(context, "context");
        for (View view : textViews) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // The subpixel flag is added to the existing flags. Views that are not
                // TextViews are skipped.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                if (semiBold) {
                    // The null check loads each font file from the application's assets only once;
                    // after that the static field serves every call and every view.
                    if (FontCache.sourceSansSemiBold == null) {
                        FontCache.sourceSansSemiBold = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "SourceSansPro-SemiBold.ttf");
                    }
                    typeface = FontCache.sourceSansSemiBold;
                } else {
                    if (FontCache.sourceSansRegular == null) {
                        FontCache.sourceSansRegular = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "SourceSansPro-Regular.ttf");
                    }
                    typeface = FontCache.sourceSansRegular;
                }
                textView.setTypeface(typeface);
            }
        }
    }

    /**
     * Starts the Play in-app review flow when the 'appReviewAllowed' setting is true and at least
     * four whole days have passed since the last attempt. The resulting task goes to a
     * ReviewFlowListener together with the activity and the manager.
     */
    public static void requestAppReview(FragmentActivity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean allowed = sharedPreferences.getBoolean("appReviewAllowed", false);
        if (allowed) {
            LocalDate now = LocalDate.now();
            // With no stored value, the default 0 reads as epoch day 0, far in the past, so the
            // first allowed call proceeds.
            long requestedAt = sharedPreferences.getLong("appReviewRequestedAt", 0L);
            LocalDate requestedDay = LocalDate.ofEpochDay(requestedAt);
            // Example: the last attempt was on epoch day 100. On day 103 the gap is 3 and the call
            // returns; on day 104 it is 4 and the call proceeds. A stored day later than today
            // gives a negative gap and also returns.
            if (ChronoUnit.DAYS.between(requestedDay, now) < 4) {
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("requestAppStoreReview - dont do again");
                return;
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // The day is saved before the flow is requested, so a failed or declined request still
            // starts a new four-day wait.
            edit.putLong("appReviewRequestedAt", now.toEpochDay());
            edit.apply();
            Context applicationContext = activity.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = activity;
            }
            ReviewManager manager = ReviewManagerFactory.create(applicationContext);
            // Without the Play Store the task fails at once; the listener receives that failure
            // too.
            Task<ReviewInfo> task = manager.requestReviewFlow();
            Intrinsics.checkNotNullExpressionValue(task, "requestReviewFlow(...)");
            task.addOnCompleteListener(new ReviewFlowListener(activity, manager));
        }
    }

    /**
     * Deletes a file, or a directory after deleting its contents depth-first, because a directory
     * must be empty to be removed. The results of delete() are not checked. If a directory listing
     * returns null, its contents stay and the directory's own delete does nothing visible.
     */
    public static final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    Intrinsics.checkNotNull(child);
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /** Returns the value as a single-quoted JavaScript string literal. */
    private static String jsString(String value) {
        // Capacity is the text length plus the two quotes; escapes can only make the result
        // longer.
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        // Example: O'Neil becomes 'O\'Neil', and a line break becomes the two characters \n.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // U+2028 and U+2029 end a line inside older JavaScript string literals, so they
                // are escaped the same way as \n.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                // '<' is written as \x3c, so a sequence such as </script> never appears in the
                // produced text.
                case '<': sb.append("\\x3c"); break;
                default: sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast is unchecked and the throwable leaves unchanged. The
        // method never returns, and its RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
