/*
 * Static helpers that turn server commands into one JavaScript script, store settings and locale,
 * make random ids, search category trees, read raw resources, parse API errors, open legal pages
 * in a browser tab, apply fonts, request Play reviews and delete files. The JSON parsing, the tab
 * intent and the review request are carried out step by step here, with their own reader, intent
 * extras and service task. Instances add three roles through the implemented interfaces: a
 * pixel-size check, a rate-limited count of directory entries, and an equivalence test for
 * compiler descriptors that climbs containing declarations through mutually recursive calls. The
 * 'settings' preferences and the FontCache fields are shared between calls, and the entry count
 * keeps its state in FileDescriptorCounter under that class's lock.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.a0_2;
import androidx.core.view.ViewCompat;
import androidx.emoji2.text.t_2;
import androidx.fragment.app.w_2;

import alignment.AxisBias;
import alignment.BiasAlignment;
import alignment.CrossAxisBias;

import app.webui.LegalDocument;
import app.webui.ReviewFlowListener;

import browser.TabIntentBuilder;

import buffers.JsonBuffer;

import builtins.BuiltIns;

import caching.Cache;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import compat.ContextHelper;

import components.RuntimeComponent;

import contracts.Component;

import db.BuiltInsLookup;

import descriptorimpl.PackageFragment;

import descriptors.CallableMemberDescriptor;
import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;
import descriptors.DeclarationDescriptor;
import descriptors.Descriptor;
import descriptors.DescriptorComponent;
import descriptors.DescriptorKind;
import descriptors.MemberDescriptor;
import descriptors.PackageFragmentDescriptor;
import descriptors.SourceElement;
import descriptors.TypeParameterDescriptor;

import dimension.Dimension;

import environment.AppEnvironment;

import equivalence.EquivalenceCallback;

import functions.Function2;

import holders.ReviewManagerHolder;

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

import json.AdapterFactory;
import json.JsonAdapter;
import json.JsonMapper;
import json.JsonReader;
import json.JsonToken;

import jsonconfig.MapperBuilder;

import lang.CollectionsKt;
import lang.Intrinsics;

import launch.ActivityLauncher;

import mapping.ClassMapper;

import names.ClassId;
import names.FqName;
import names.FqNameUnsafe;

import nl.teltenix.child.R;
import nl.teltenix.child.model.Command;
import nl.teltenix.child.model.ExerciseCategory;
import nl.teltenix.child.model.SoftAPIError;
import nl.teltenix.child.model.SoftAPIErrorMessages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import registry.Registry;

import resolve.DefaultCallableEquivalence;
import resolve.DescriptorUtils;
import resolve.OverridingChecker;

import review.ReviewManager;

import reviewservice.ReviewServiceClient;
import reviewservice.ServiceRequest;
import reviewservice.SourceCleanup;

import size.PixelDimension;
import size.Size;

import strings.StringConcat;

import support.FontCache;
import support.ReviewUnavailableError;

import tasks.ListenerRegistration;
import tasks.Task;
import tasks.TaskExecutor;
import tasks.TaskExecutors;
import tasks.TaskSource;

import text.StringsKt;

public final class AppUtils implements LargeSizeFilter, Component, DescriptorComponent, RuntimeComponent {

    public static Cache cache;
    /**
     * Each of these named constants is its own instance from the private constructor. The class
     * has no instance fields, so they behave alike but are different objects to ==.
     */
    public static final AppUtils INSTANCE = new AppUtils();
    public static final AppUtils DEFAULT = new AppUtils();
    public static final AppUtils SHARED = new AppUtils();
    public static final AppUtils COMMON = new AppUtils();
    public static final AppUtils GLOBAL = new AppUtils();
    /**
     * Alignment constants hold -1 on both axes and 0 on both axes, and the single-axis constants
     * below repeat the same two values.
     */
    public static final BiasAlignment NEGATIVE_BIAS = new BiasAlignment(-1.0F, -1.0F);
    public static final BiasAlignment CENTER_BIAS = new BiasAlignment(0.0F, 0.0F);
    public static final AxisBias NEGATIVE_AXIS_BIAS = new AxisBias(-1.0F);
    public static final AxisBias CENTER_AXIS_BIAS = new AxisBias(0.0F);
    public static final CrossAxisBias NEGATIVE_CROSS_AXIS_BIAS = new CrossAxisBias(-1.0F);
    public static final CrossAxisBias CENTER_CROSS_AXIS_BIAS = new CrossAxisBias(0.0F);
    public static final AppUtils PRIMARY = new AppUtils();
    public static final Registry REGISTRY = new Registry();
    public static final AppUtils MAIN = new AppUtils();

    private AppUtils() {
    }

    public AppUtils(Context context) {
        context.getApplicationContext();
    }

    /**
     * Builds one script from the commands in list order. Each command adds at most one call named
     * after its command string, and a command missing a field its kind needs is dropped. Example:
     * command_attach_js_or_css with file name app.js and type js becomes
     * command_attach_js_or_css('app.js', 'js').
     */
    public static String buildJsCommands(List<Command> commands) {
        Intrinsics.checkNotNullParameter(commands, "commands");
        List jsCommands = new ArrayList();
        Iterator it = commands.iterator();
        while (it.hasNext()) {
            Command command = (Command) it.next();
            Intrinsics.checkNotNullParameter(command, "command");
            // str begins as the command name, and argument lists are appended to it below; null
            // marks a skipped command.
            String str = command.getCommand();

            if (Intrinsics.areEqual(command.getCommand(), "command_replace_html") || Intrinsics.areEqual(command.getCommand(), "command_append") || Intrinsics.areEqual(command.getCommand(), "command_prepend")) {
                String html = command.getHtml();
                String selector = command.getSelector();
                if (html == null || selector == null) {
                    str = null;
                } else {
                    // Line breaks are removed first, because one left in place would end the
                    // single-quoted literal.
                    html = removeNewlines(html);
                    // The HTML is placed between quotes directly rather than through jsString.
                    // Only newlines and single quotes are rewritten, and each quote becomes the
                    // entity &apos; so it still shows as a quote in the page.
                    String escaped = StringsKt.replace(html, "'", "&apos;");
                    str = str + "(" + jsString(selector) + ", '" + escaped + "')";
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_css") || Intrinsics.areEqual(command.getCommand(), "command_class")) {
                String selector2 = command.getSelector();
                Object arguments = command.getArguments();
                if (selector2 == null || arguments == null) {
                    str = null;
                } else {
                    // Arguments go in as JSON text from getArgumentsJSON. For a value that is
                    // neither a map nor a list that text is empty, and the slot stays blank.
                    str = str + "(" + jsString(selector2) + ", " + getArgumentsJSON(arguments) + ")";
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_invoke")) {
                String selector3 = command.getSelector();
                String method = command.getMethod();
                Object arguments2 = command.getArguments();
                // Outcomes for command_invoke: all three fields give a three-argument call, and
                // null arguments alone give a two-argument call. A missing selector or method, or
                // a selector starting with 'progress-', drops the command.
                if (selector3 == null || StringsKt.startsWith(selector3, "progress-") || method == null || arguments2 == null) {
                    // Only the case where the arguments alone are null passes this second check.
                    if (selector3 == null || StringsKt.startsWith(selector3, "progress-") || method == null || arguments2 != null) {
                        str = null;
                    } else {
                        str = str + "(" + jsString(selector3) + ", " + jsString(method) + ")";
                    }
                } else {
                    str = str + "(" + jsString(selector3) + ", " + jsString(method) + ", " + getArgumentsJSON(arguments2) + ")";
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_attach_js_or_css")) {
                String fileName = command.getFileName();
                String fileType = command.getFileType();
                if (fileName != null && fileType != null) {
                    // Both values are required, and each is quoted through jsString.
                    str = str + "(" + jsString(fileName) + ", " + jsString(fileType) + ")";
                } else {
                    str = null;
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_show_next_question")) {
                String html2 = command.getHtml();
                if (html2 == null) {
                    str = null;
                } else {
                    html2 = removeNewlines(html2);
                    // Same quote rewriting as the HTML commands above, with the HTML as the only
                    // argument.
                    String escaped2 = StringsKt.replace(html2, "'", "&apos;");
                    str = str + "('" + escaped2 + "')";
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_show_next_question_after_incorrect_answer")) {
                String html3 = command.getHtml();
                if (html3 == null) {
                    str = null;
                } else {
                    html3 = removeNewlines(html3);
                    // Handled exactly like command_show_next_question apart from the emitted
                    // function name.
                    String escaped3 = StringsKt.replace(html3, "'", "&apos;");
                    str = str + "('" + escaped3 + "')";
                }
            } else if (Intrinsics.areEqual(command.getCommand(), "command_raw")) {
                String javascript = command.getJavascript();
                // The script text is passed to command_raw as a quoted string argument, not
                // spliced in as code.
                str = javascript != null ? str + "(" + jsString(javascript) + ")" : null;
            } else {
                // Any command name not matched above, including a null one, ends up in a
                // not_implemented call.
                str = StringConcat.concat("not_implemented(", str, ")");
            }

            // Dropped commands add nothing, so the joined script has no empty entries.
            if (str != null) {
                jsCommands.add(str);
            }
        }

        // The calls are joined with ';\n' between them.
        String script = CollectionsKt.joinToString(jsCommands, ";\n", null, null, null, 62);
        return script;
    }

    /**
     * Writes command arguments as JSON text through org.json: a Map as an object and a List as an
     * array. Any other type is logged and gives an empty string. Example: a list of 1 and 2 gives
     * [1,2]. Throwables not handled inside leave unchanged through sneakyThrow.
     */
    public static final String getArgumentsJSON(Object obj) {
        try {
            String jSONArray;
            try {
                // Lets the compiler accept the JSONException handler below.
                if (false) {
                    throw (JSONException) null;
                }
                if (obj instanceof Map) {
                    jSONArray = new JSONObject((Map<?, ?>) obj).toString();
                    Intrinsics.checkNotNullExpressionValue(jSONArray, "toString(...)");
                } else if (obj instanceof List) {
                    jSONArray = new JSONArray((Collection<?>) obj).toString();
                    Intrinsics.checkNotNullExpressionValue(jSONArray, "toString(...)");
                } else {
                    FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("getArgumentsJSON for input in not a map nor a list");
                    return "";
                }
                return jSONArray;
            } catch (JSONException unused) {
                if (obj instanceof String) {
                    jSONArray = new JSONArray((String) obj).toString();
                    Intrinsics.checkNotNullExpressionValue(jSONArray, "toString(...)");
                    return jSONArray;
                }
                return "";
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword is there only for the
            // compiler's flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The same 'settings' file holds the review keys that
     * requestAppReview reads by name.
     */
    public static final SharedPreferences getSettingsPrefs(Context context) {
        SharedPreferences settingsPrefs = context.getSharedPreferences("settings", 0);
        Intrinsics.checkNotNullExpressionValue(settingsPrefs, "getSharedPreferences(...)");
        return settingsPrefs;
    }

    /**
     * Saves the language code under 'Locale.Helper.Selected.Language'. When the code is not null,
     * it becomes the JVM default locale and a context configured for it is returned; a null code
     * returns the given context unchanged. Callers must switch to the returned context for the
     * language to take effect.
     */
    public static final Context setAppLocale(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences settingsPrefs = getSettingsPrefs(context);
        SharedPreferences.Editor edit = settingsPrefs.edit();
        // The value is written before the null check, so null is recorded too; Android's editor
        // treats a null string as removing the key.
        edit.putString("Locale.Helper.Selected.Language", str);
        edit.apply();
        if (str != null) {
            // The whole string is taken as the language part: 'nl' works, but 'nl-NL' is not split
            // into language and region.
            Locale locale = new Locale(str);
            Locale.setDefault(locale);
            // The current resources' configuration object is modified in place and then used to
            // build the new context.
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            // Right-to-left languages flip the layout direction here.
            configuration.setLayoutDirection(locale);
            context = context.createConfigurationContext(configuration);
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
        return context;
    }

    /**
     * Six characters, each drawn on its own from 36 symbols (ten digits and 26 lowercase letters),
     * give 36^6 = 2,176,782,336 possible ids. Earlier ids are not consulted, so repeats are
     * possible.
     */
    public static final String randomId() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(6);
        for (int i = 0; i < 6; i++) {
            sb.append("0123456789qwertyuiopasdfghjklzxcvbnm".charAt(random.nextInt(36)));
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }

    /**
     * Depth-first search that returns the first category with the id, or null. Example: root 1 has
     * children 5 (which holds a 7) and 7. A search for 7 returns the grandchild, because child 5's
     * subtree is searched before its sibling.
     */
    public static final ExerciseCategory findCategoryById(ExerciseCategory exerciseCategory, int categoryId) {
        Intrinsics.checkNotNullParameter(exerciseCategory, "exerciseCategory");
        if (exerciseCategory.getId() == categoryId) {
            return exerciseCategory;
        }
        List<ExerciseCategory> childCategories = exerciseCategory.getChildCategories();
        ExerciseCategory found = null;
        // A null child list ends the search in that branch.
        if (childCategories != null) {
            Iterator<ExerciseCategory> it = childCategories.iterator();
            while (true) {
                if (it.hasNext()) {
                    ExerciseCategory findCategoryById = findCategoryById(it.next(), categoryId);
                    if (findCategoryById != null) {
                        found = findCategoryById;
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
     * Reads the raw resource line by line and ends each line, the last one included, with the
     * system line separator, so 'x\r\ny' comes back as 'x' + separator + 'y' + separator. Read
     * errors are logged and give null. A resource id that does not exist throws from
     * openRawResource and is not caught here.
     */
    public static String readRawResource(Context context, int resId) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            InputStream stream = context.getResources().openRawResource(resId);
            Intrinsics.checkNotNullExpressionValue(stream, "openRawResource(...)");
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append(System.getProperty("line.separator"));
            }
            return sb.toString();
        } catch (IOException e) {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e);
            return null;
        } finally {
            // Closing the reader also closes the resource stream. A close error is only logged,
            // and the value already chosen still returns.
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
     * Decodes the body as a SoftAPIError and returns its messages joined by newlines when the
     * status code is at least 210, otherwise null. Every exception raised while parsing also gives
     * null. Example: status 422 with one message 'Name missing' returns 'Name missing'.
     */
    public static String parseApiError(String str) {
        Intrinsics.checkNotNullParameter(str, "data");
        // A mapper is assembled afresh on every call, with the factory below added to its builder.
        MapperBuilder builder = new MapperBuilder(1);
        AdapterFactory factory = new AdapterFactory(6);
        builder.factories.add(factory);
        JsonMapper mapper = new JsonMapper(builder);
        try {
            JsonAdapter adapter = mapper.adapter(SoftAPIError.class);
            // The text goes into a buffer as UTF-8 and is read back from it as JSON tokens.
            JsonBuffer jsonBuffer = new JsonBuffer();
            jsonBuffer.writeUtf8(str);
            JsonReader jsonReader = new JsonReader(jsonBuffer);
            Object result = adapter.fromJson(jsonReader);
            // Unless the adapter is lenient, any token after the first value ends the parse with
            // the throw below, so a valid object followed by extra text is not accepted.
            if (!adapter.isLenient() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new w_2("JSON document was not fully consumed.");
            }
            SoftAPIError softAPIError = (SoftAPIError) result;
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
     * Starts from an empty string and adds a newline before each message whenever the text built
     * so far is not empty. A null list returns the empty string.
     */
    public static String joinErrorMessages(List<SoftAPIErrorMessages> messages) {
        String str = "";
        if (messages != null) {
            for (SoftAPIErrorMessages softAPIErrorMessages : messages) {
                if (str.length() > 0) {
                    str = str.concat("\n");
                }
                str = android.support.v4.media.d_2.w(str, softAPIErrorMessages.getMessage());
            }
        }
        return str;
    }

    /**
     * Opens the privacy or terms page under the environment's base URL in a Custom Tab, coloured
     * with the app's toolbar colour and with title and share options set. Any other document
     * leaves the path empty and opens the base URL itself. If anything in the tab setup or launch
     * throws, a plain VIEW intent opens the same URI instead.
     */
    public static void openLegalPage(Context context, AppEnvironment appEnvironment, LegalDocument document, String str) {
        String baseUrl;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");

        String path = "";
        if (document == LegalDocument.PRIVACY) {
            path = "/webshop/customer_service/privacy";
        } else if (document == LegalDocument.TERMS) {
            path = "/webshop/about/agb";
        }
        if (str != null)
            path = android.support.v4.media.d_2.k(path, "?", str);

        baseUrl = appEnvironment.getBaseUrl();

        Uri parse = Uri.parse(baseUrl + path);


        try {
            TabIntentBuilder builder = new TabIntentBuilder();
            // The tab options are written directly as intent extras under their Custom Tabs string
            // keys.
            builder.intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
            // The OR with MEASURED_STATE_MASK (0xFF000000) forces full alpha, so a translucent
            // colour resource becomes opaque.
            Integer color = context.getResources().getColor(R.color.cornflower_blue) | ViewCompat.MEASURED_STATE_MASK;
            Bundle bundle = new Bundle();
            if (color != null) {
                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
            }
            builder.toolbarColors = bundle;
            builder.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            builder.shareState = 1;
            a0_2 tabsIntent = builder.build();
            ((Intent) tabsIntent.z).setData(parse);
            Intent intent = (Intent) tabsIntent.z;
            Bundle bundle2 = (Bundle) tabsIntent.A;
            Object obj = ContextHelper.LOCK;
            // ActivityLauncher starts the tab with the given context; an exception here is caught
            // below like any other exception in the block.
            ActivityLauncher.start(context, intent, bundle2);
        } catch (Exception e) {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e);
            // A failure of this fallback start is not caught here and reaches the caller.
            context.startActivity(new Intent("android.intent.action.VIEW", parse));
        }
    }

    /**
     * Removes CRLF, CR and LF outright, with no space left behind: 'one\ntwo' becomes 'onetwo'.
     * The pattern is compiled again on each call.
     */
    public static final String removeNewlines(String str) {
        Pattern compile = Pattern.compile("\r\n|\r|\n");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        String replaceAll = compile.matcher(str).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
        return replaceAll;
    }

    /**
     * Gives each TextView among the arguments the semi-bold or regular Source Sans Pro face, and
     * adds paint flag 128 to its existing flags; other views are passed over. Each face is read
     * from the app's assets on first use and kept in FontCache's static fields for all later
     * calls.
     */
    public static final void applyFontToTextViews(Context context, boolean semiBold, View... textViews) {
        Typeface typeface;
        Intrinsics.checkNotNullParameter(context, "context");
        for (View view : textViews) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setPaintFlags(textView.getPaintFlags() | 128);
                if (semiBold) {
                    if (FontCache.semiBold == null) {
                        FontCache.semiBold = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "SourceSansPro-SemiBold.ttf");
                    }
                    typeface = FontCache.semiBold;
                } else {
                    if (FontCache.regular == null) {
                        FontCache.regular = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "SourceSansPro-Regular.ttf");
                    }
                    typeface = FontCache.regular;
                }
                textView.setTypeface(typeface);
            }
        }
    }

    /**
     * Runs the Play in-app review request when 'appReviewAllowed' is true and four or more whole
     * days have passed since the last attempt, then hands the request's task to a
     * ReviewFlowListener. The request itself is issued here step by step. With no review service
     * client the task fails at once; otherwise a task is registered with the client and a request
     * is posted to the client's handler.
     */
    public static void requestAppReview(androidx.fragment.app.a0_2 activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("settings", 0);
        boolean allowed = sharedPreferences.getBoolean("appReviewAllowed", false);
        if (allowed) {
            LocalDate now = LocalDate.now();
            // A missing value reads as epoch day 0, far in the past, so the first allowed call
            // proceeds.
            long requestedAt = sharedPreferences.getLong("appReviewRequestedAt", 0L);
            LocalDate ofEpochDay = LocalDate.ofEpochDay(requestedAt);
            // Example: the last attempt was on epoch day 50. On day 53 the gap is 3 and the call
            // returns; on day 54 it proceeds. A saved day later than today also returns.
            if (ChronoUnit.DAYS.between(ofEpochDay, now) < 4) {
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("requestAppStoreReview - dont do again");
                return;
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // The day is saved before any request is made, so a failed request still starts a new
            // four-day wait.
            edit.putLong("appReviewRequestedAt", now.toEpochDay());
            edit.apply();
            Context applicationContext = activity.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = activity;
            }
            // The holder wraps the new manager and is also what the listener receives below.
            ReviewManagerHolder holder = new ReviewManagerHolder(new ReviewManager(applicationContext));

            ReviewManager manager = (ReviewManager) holder.manager;
            String str = manager.packageName;
            t_2 logger = ReviewManager.LOGGER;
            logger.f("requestInAppReview (%s)", new Object[]{str});
            final Task task;
            ReviewUnavailableError error;
            // With no service client no request can be sent, so the task is given a
            // ReviewUnavailableError as its exception instead.
            if (manager.serviceClient == null) {
                Object[] objArr = new Object[0];
                // Level 6 is Log.ERROR; the message is formatted only if that level is enabled for
                // the PlayCore tag.
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", t_2.g(logger.b, "Play Store app is either not installed or not the official version", objArr));
                }
                error = new ReviewUnavailableError();
                task = new Task();
                task.setException(error);
            } else {
                // A new task source is added to the client's pending set under the client lock. A
                // SourceCleanup registration tied to this client and source is queued on its task
                // before the caller's listener.
                final TaskSource source = new TaskSource();
                final ReviewServiceClient client = manager.serviceClient;
                final ServiceRequest request = new ServiceRequest(manager, source, source, 2);
                synchronized (client.lock) {
                    client.pendingSources.add(source);
                    task = source.task;
                    SourceCleanup cleanup = new SourceCleanup(client, source);
                    task.listenerQueue.enqueue(new ListenerRegistration(TaskExecutors.DEFAULT, cleanup));
                    task.flushListeners();
                }
                synchronized (client.lock) {
                    // connectionCount goes up on every request. A previous value above zero only
                    // adds a debug log (level 3 is Log.DEBUG) and does not skip the request.
                    if (client.connectionCount.getAndIncrement() > 0) {
                        t_2 clientLogger = client.logger;
                        Object[] objArr2 = new Object[0];
                        if (Log.isLoggable("PlayCore", 3)) {
                            Log.d("PlayCore", t_2.g(clientLogger.b, "Already connected to the service.", objArr2));
                        }
                    }
                }
                // The request is posted to the client's handler, so it runs through that handler
                // rather than here, and the task completes later.
                client.getHandler().post(new ServiceRequest(client, source, request, 0));
            }
            Intrinsics.checkNotNullExpressionValue(task, "requestReviewFlow(...)");
            // The listener receives the activity and the holder. It is queued with the default
            // executor, followed by a flush, the same enqueue-then-flush pair used for the cleanup
            // registration.
            ReviewFlowListener listener = new ReviewFlowListener(activity, holder);
            TaskExecutor executor = TaskExecutors.DEFAULT;
            task.listenerQueue.enqueue(new ListenerRegistration(executor, listener));
            task.flushListeners();
        }
    }

    /**
     * True only when both the width and the height exceed 100 pixels. A dimension that is not a
     * PixelDimension counts as Integer.MAX_VALUE and always passes its half. Examples: 150 by 80
     * gives false, exactly 100 by 500 gives false, and 150 by a non-pixel height gives true.
     */
    @Override
    public final boolean bothExceedLimit(Size size) {
        Dimension width = size.width;

        int i = width instanceof PixelDimension ? ((PixelDimension) width).px : Integer.MAX_VALUE;
        if (i > 100) {
            Dimension height = size.height;
            if ((height instanceof PixelDimension ? ((PixelDimension) height).px : Integer.MAX_VALUE) > 100)
                return true;
        }
        return false;
    }

    /**
     * Reports whether FileDescriptorCounter.descriptorDirectory holds fewer than 800 entries. It
     * lists the directory again only when a call finds 30 calls since the last count, or when more
     * than 30,000 ms of uptime have passed; otherwise it returns the cached answer. All counters
     * are static in FileDescriptorCounter and are read and written under its lock, so concurrent
     * callers share one result.
     */
    @Override
    public final boolean hasFreeFileSlots() {
        boolean result;
        synchronized (FileDescriptorCounter.lock) {
            int i = FileDescriptorCounter.callsSinceCheck;
            // The counter is read and then advanced, so the check sees the value from before this
            // call; after a recount resets it to 0, the call that reads 30 is the 31st.
            FileDescriptorCounter.callsSinceCheck = i + 1;
            boolean allowed = true;
            if (i >= 30 || SystemClock.uptimeMillis() > FileDescriptorCounter.lastCheckMillis + 30000) {
                FileDescriptorCounter.callsSinceCheck = 0;
                FileDescriptorCounter.lastCheckMillis = SystemClock.uptimeMillis();
                String[] list = FileDescriptorCounter.descriptorDirectory.list();
                // A directory that cannot be listed is treated as empty, which keeps the answer
                // true.
                if (list == null) {
                    list = new String[0];
                }
                // Boundary: exactly 800 entries already reports false.
                if (list.length >= 800) {
                    allowed = false;
                }
                FileDescriptorCounter.belowLimit = allowed;
            }
            result = FileDescriptorCounter.belowLimit;
        }
        return result;
    }

    /**
     * Maps a read-only collection class to its mutable built-in counterpart. The class's fully
     * qualified name is looked up in ClassMapper.READ_ONLY_TO_MUTABLE, and the result is resolved
     * from the same descriptor's built-ins. A class without an entry throws
     * IllegalArgumentException naming the class.
     */
    public static final ClassDescriptor getMutableClass(ClassDescriptor classDescriptor) {
        FqNameUnsafe fqNameUnsafe = DescriptorUtils.getFqName(classDescriptor);
        String str = ClassMapper.PREFIX;
        FqName fqName = (FqName) ClassMapper.READ_ONLY_TO_MUTABLE.get(fqNameUnsafe);
        if (fqName == null) {
            throw new IllegalArgumentException("Given class " + classDescriptor + " is not a read-only collection");
        }
        ClassDescriptor mutable = BuiltInsLookup.getBuiltIns(classDescriptor).getBuiltInClassByFqName(fqName);
        return mutable;
    }

    public static final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File it : listFiles) {
                    Intrinsics.checkNotNull(it);
                    deleteRecursively(it);
                }
            }
        }
        file.delete();
    }

    /**
     * Looks up the built-in class for a qualified name through ClassMapper.mapToClassId. A name
     * with no class id gives null rather than an exception, and builtIns must not be null.
     */
    public static final ClassDescriptor findBuiltInClass(AppUtils appUtils, FqName fqName, BuiltIns builtIns) {
        Intrinsics.checkNotNullParameter(builtIns, "builtIns");
        String str = ClassMapper.PREFIX;

        ClassId classId = ClassMapper.mapToClassId(fqName);

        if (classId != null) {
            return builtIns.getBuiltInClassByFqName(classId.asSingleFqName());
        }
        return null;
    }

    /**
     * Follows fake overrides back to the declaration they stand for and returns its source
     * element. Each step takes the first overridden descriptor, and a fake override with none
     * returns null. A descriptor that is not a callable member, or a callable of any other kind,
     * returns its own source.
     */
    public static SourceElement getOriginalDeclaration(DeclarationDescriptor declarationDescriptor) {
        DeclarationDescriptor declarationDescriptor2 = declarationDescriptor;
        while (declarationDescriptor2 instanceof CallableMemberDescriptor) {
            CallableMemberDescriptor callableMemberDescriptor = (CallableMemberDescriptor) declarationDescriptor2;
            if (callableMemberDescriptor.getKind() != DescriptorKind.FAKE_OVERRIDE) {
                break;
            }
            Collection overridden = callableMemberDescriptor.getOverriddenDescriptors();
            Intrinsics.checkNotNullExpressionValue(overridden, "overriddenDescriptors");
            // Only the first overridden descriptor is followed; any others are not consulted.
            CallableMemberDescriptor it = (CallableMemberDescriptor) CollectionsKt.firstOrNull((Iterable) overridden);

            if (it == null) {
                return null;
            }
            declarationDescriptor2 = it;
        }
        return declarationDescriptor2.getSource();
    }

    /**
     * Decides whether two descriptors denote the same declaration. Classes match by type
     * constructor, and type parameters go through areEquivalentCallables. Other declarations need
     * the same name, matching expect flags when distinguishExpects is set, equivalent containers
     * compared recursively, and an overridability check that succeeds both ways. Non-declarations
     * match by qualified name for package fragments and by equals otherwise.
     */
    public boolean areEquivalent(Descriptor a, Descriptor b, boolean allowCopies, boolean distinguishExpects) {
        boolean equivalent;
        if ((a instanceof ClassDescriptor) && (b instanceof ClassDescriptor)) {
            ClassifierDescriptor classifier = (ClassDescriptor) a;
            ClassifierDescriptor classifier2 = (ClassDescriptor) b;
            equivalent = Intrinsics.areEqual(classifier.getTypeConstructor(), classifier2.getTypeConstructor());
        }

        else if ((a instanceof TypeParameterDescriptor) && (b instanceof TypeParameterDescriptor)) {
            // Callable owners of the type parameters are compared with DefaultCallableEquivalence,
            // and allowCopies is passed on in the checkTypes position.
            equivalent = areEquivalentCallables((TypeParameterDescriptor) a, (TypeParameterDescriptor) b, allowCopies, DefaultCallableEquivalence.INSTANCE);
        }

        else if (((a instanceof DeclarationDescriptor) && (b instanceof DeclarationDescriptor))) {
            DeclarationDescriptor declarationDescriptor = (DeclarationDescriptor) a;
            DeclarationDescriptor declarationDescriptor2 = (DeclarationDescriptor) b;
            Intrinsics.checkNotNullParameter(declarationDescriptor, "a");
            Intrinsics.checkNotNullParameter(declarationDescriptor2, "b");

            // The same object is equivalent at once; every path below starts from false.
            if (!Intrinsics.areEqual(declarationDescriptor, declarationDescriptor2)) {
                equivalent = false;

                // Different names, or one expect and one non-expect member when distinguishExpects
                // is set, end with false.
                if (!Intrinsics.areEqual(declarationDescriptor.getName(), declarationDescriptor2.getName()) || (distinguishExpects && (declarationDescriptor instanceof MemberDescriptor) && (declarationDescriptor2 instanceof MemberDescriptor) && ((MemberDescriptor) declarationDescriptor).isExpect() != ((MemberDescriptor) declarationDescriptor2).isExpect())) {
                    return equivalent;
                }

                // Two distinct declarations in the same container match only when copies are
                // allowed and both trace back to the same original source; otherwise the result is
                // false.
                if (Intrinsics.areEqual(declarationDescriptor.getContainingDeclaration(), declarationDescriptor2.getContainingDeclaration()) && (!allowCopies || !Intrinsics.areEqual(getOriginalDeclaration(declarationDescriptor), getOriginalDeclaration(declarationDescriptor2)))) {
                    return equivalent;
                }

                // A local declaration on either side never equals a different object.
                if (DescriptorUtils.isLocal(declarationDescriptor) || DescriptorUtils.isLocal(declarationDescriptor2))
                {
                    return equivalent;
                }

                Descriptor a2 = declarationDescriptor.getContainingDeclaration();
                Descriptor b2 = declarationDescriptor2.getContainingDeclaration();
                // A container that is a callable makes the result false. Other containers are
                // compared by recursing with distinguishExpects on, climbing one level per call
                // until the containers match or differ.
                if ((a2 instanceof CallableMemberDescriptor) || (b2 instanceof CallableMemberDescriptor)) {
                    equivalent = Boolean.FALSE.booleanValue();

                } else {
                    equivalent = areEquivalent(a2, b2, allowCopies, true);
                }

                if (equivalent) {
                    EquivalenceCallback callback = new EquivalenceCallback(declarationDescriptor, declarationDescriptor2, allowCopies);
                    OverridingChecker checker = new OverridingChecker(callback);

                    // Both directions must report result 1 from isOverridableBy; a one-way match
                    // is not enough.
                    if (checker.isOverridableBy(declarationDescriptor, declarationDescriptor2, null, true).getResult() == 1 && checker.isOverridableBy(declarationDescriptor2, declarationDescriptor, null, true).getResult() == 1) {
                        equivalent = true;
                    } else {
                        equivalent = false;
                    }
                }
            } else {
                equivalent = true;
            }
        }

        else {
            equivalent = ((a instanceof PackageFragmentDescriptor) && (b instanceof PackageFragmentDescriptor)) ? Intrinsics.areEqual(((PackageFragment) a).fqName, ((PackageFragment) b).fqName) : Intrinsics.areEqual(a, b);
        }
        return equivalent;
    }

    /**
     * Compares two type parameters. The same object matches, and two parameters of the same
     * declaration never do; otherwise their owners must be equivalent and their positions equal.
     * Example: the first type parameter of two equivalent functions matches, while index 0 against
     * index 1 does not.
     */
    public final boolean areEquivalentCallables(TypeParameterDescriptor a, TypeParameterDescriptor b, boolean checkTypes, Function2 equivalentCallables) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        Intrinsics.checkNotNullParameter(equivalentCallables, "equivalentCallables");
        if (Intrinsics.areEqual(a, b)) {
            return true;
        }
        if (Intrinsics.areEqual(a.getContainingDeclaration(), b.getContainingDeclaration())) {
            return false;
        }
        // Owner comparison goes through areReceiversEquivalent, which passes checkTypes on as
        // allowCopies when the owners are not callables.
        if (!areReceiversEquivalent(a, b, equivalentCallables, checkTypes)) {
            return false;
        }
        return a.getIndex() != b.getIndex() ? false : true;
    }

    /**
     * Compares the containers of a and b. If either is a callable, the supplied function decides;
     * otherwise areEquivalent recurses on them with distinguishExpects set. This method and
     * areEquivalent call each other, moving one containing level up per round.
     */
    public final boolean areReceiversEquivalent(Descriptor a, Descriptor b, Function2 equivalentCallables, boolean checkTypes) {
        boolean equivalent;
        Descriptor a2 = a.getContainingDeclaration();
        Descriptor b2 = b.getContainingDeclaration();
        if ((a2 instanceof CallableMemberDescriptor) || (b2 instanceof CallableMemberDescriptor)) {
            equivalent = ((Boolean) equivalentCallables.invoke(a2, b2)).booleanValue();

        } else {
            equivalent = areEquivalent(a2, b2, checkTypes, true);
        }

        return equivalent;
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
                // are escaped like \n.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                // '<' becomes \x3c, so a sequence such as </script> never appears in the produced
                // text.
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
        // The cast is unchecked because of erasure, so the throwable leaves unchanged. The method
        // never returns, and its RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
