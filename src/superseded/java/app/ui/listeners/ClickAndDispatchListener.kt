/*
 * Dispatches one-argument calls by an integer kind, with target holding whatever each kind needs
 * and cast only where used. invoke is the entry point: kinds 4 and 5 go through transform, and
 * kinds 18 to 22 pass the argument to onClick as a View. The remaining kinds each run their own
 * branch, from screen actions to annotation collection over Java reflection and class and type
 * lookups. kind and target are fixed at construction and only read, so a kind paired with a target
 * of another type throws ClassCastException at its cast. Kinds without a branch, such as 13, 16
 * and 24, reach invoke's last branch.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.NumberPicker
import android.widget.RelativeLayout
import app.child.tasks.AboutPage
import app.medals.AboutThisAppView
import app.ui.listeners.LambdaDispatcher
import app.ui.listeners.ViewClickHelper
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.model.SupportedAppVersion
import nl.teltenix.child.ui.fragments.AboutThisAppFragment
import nl.teltenix.child.ui.fragments.AppMustBeUpdatedFragment
import nl.teltenix.child.ui.fragments.ExerciseSpecialFragment
import nl.teltenix.child.ui.fragments.MagicLinkRequestedFragment
import nl.teltenix.child.ui.fragments.SubscriptionPaywallFragment
import nl.teltenix.child.ui.fragments.WeekSelectorFragment
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 1 and implements (Any?) -> Any?, so an instance can be passed wherever
 * a one-argument function is expected, with invoke doing the work.
 */
class ClickAndDispatchListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Only kind 4 uses the argument, calling it.l().r with target. Every other kind, including 5
     * routed here by invoke, ignores the argument and returns target cast to nb.x_2.
     */
    fun transform(it: y9.a0_2): nb.x_2 {
        return when (kind) {
            4 -> it.l().r(target as v9.l_2)
            else -> target as nb.x_2
        }
    }

    /**
     * invoke sends kinds 18 to 22 here. Kind 22 has no branch of its own and reaches the
     * week-selector branch at the end.
     */
    fun onClick(v: View) {
        when (kind) {
            18 -> {
                val fragment = target as AppMustBeUpdatedFragment
                val viewModel: SignInViewModel = fragment.signInViewModel
                val version: SupportedAppVersion? = viewModel.supportedAppVersion.d()
                // An ACTION_VIEW Intent carrying the version's store URL is handed to the
                // fragment's v0.
                fragment.v0(Intent(Intent.ACTION_VIEW, Uri.parse(version?.appStoreUrl)))
            }
            19 -> {
                val fragment = target as ExerciseSpecialFragment
                val viewModel: ExercisesViewModel = fragment.exercisesViewModel
                val pendingState: State? = viewModel.pendingState
                // The pending state is passed to k and then cleared. A second click before a new
                // pending state is set therefore passes null.
                viewModel.state.k(pendingState)
                fragment.exercisesViewModel.pendingState = null
            }
            20 -> {
                val fragment = target as MagicLinkRequestedFragment
                // The binding's view is cast to RelativeLayout before the controller lookup, so it
                // must be of that type.
                val layout = fragment.binding.magicLinkRequestedLayout as RelativeLayout
                ViewClickHelper.findNavController(layout).l()
            }
            21 -> {
                val fragment = target as SubscriptionPaywallFragment
                val viewModel: SignInViewModel = fragment.signInViewModel
                fragment.v0(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.subscription.url)))
                // The URL is handed to v0 first. Only then is the controller looked up from q0()
                // with R.id.bottom_top and l() called.
                ViewClickHelper.findNavController(fragment.q0(), R.id.bottom_top).l()
            }
            else -> {
                val fragment = target as WeekSelectorFragment
                val viewModel = fragment.weekSelectorViewModel
                // The picker, cast to NumberPicker, supplies an index into getWeeks(). Its range
                // must stay within that list, so value 0 selects the first week.
                viewModel.selectedWeek.k(viewModel.getWeeks()[(fragment.binding.weekPicker as NumberPicker).value])
                // w0(false, false) runs only after the selected week has been stored.
                fragment.w0(false, false)
            }
        }
    }

    override fun invoke(p: Any?): Any? {
        val result: Any? = when (kind) {
            0 -> {
                val builder = p as oa.p_2
                // The string is joined from two literals. The same oa.j_2.b value is passed for
                // both remaining arguments.
                builder.c("java/util/" + "Spliterator", oa.j_2.b, oa.j_2.b)
                Unit
            }
            1 -> {
                // The array from callable.w0() is indexed by target's D field. The element there
                // is cast to ba.a1_2, and the result of its b() becomes invoke's result.
                val callable = p as y9.d_2
                (callable.w0()[(target as ba.z0_2).D] as ba.a1_2).b()
            }
            2 -> {
                // Collects member annotations of a class through Java reflection
                val kotlinClass = p as pa.b0_2
                val loader = target as pa.g_2
                // memberVisitor receives the first two maps. defaultValues is passed only to
                // pa.a_2 at the end, so it reaches there empty.
                val memberAnnotations = HashMap<pa.e0_2, MutableList<Any?>>()
                val propertyConstants = HashMap<pa.e0_2, Any?>()
                val defaultValues = HashMap<pa.e0_2, Any?>()
                val memberVisitor = pa.e_2(loader, memberAnnotations, propertyConstants)
                val klass = (kotlinClass as da.c_2).a
                // For each method, a string is built as "(" plus one piece per parameter type,
                // then ")" plus a piece for the return type. A two-parameter method therefore
                // appends three pieces. Name and string then open a method visitor.
                for (method in klass.declaredMethods) {
                    val name = wa.f_2.e(method.name)
                    val builder = StringBuilder("(")
                    for (parameterType in method.parameterTypes) {
                        builder.append(ea.e_2.b(parameterType))
                    }
                    builder.append(")")
                    val desc = builder.append(ea.e_2.b(method.returnType)).toString()
                    val methodVisitor = memberVisitor.a(name, desc)
                    // Method annotations go through b and parameter annotations through c with
                    // their index. A null returned visitor skips that annotation's arguments;
                    // otherwise O0 walks them.
                    for (annotation in method.declaredAnnotations) {
                        val annotationClass = annotation.annotationClass.java
                        val argumentVisitor = methodVisitor.b(ea.e_2.a(annotationClass), da.a_2(annotation))
                        if (argumentVisitor != null) {
                            yb.w_2.O0(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = method.parameterAnnotations
                    for (index in parameterAnnotations.indices) {
                        for (annotation in parameterAnnotations[index]) {
                            val annotationClass = annotation.annotationClass.java
                            val argumentVisitor = methodVisitor.c(index, ea.e_2.a(annotationClass), da.a_2(annotation))
                            if (argumentVisitor != null) {
                                yb.w_2.O0(argumentVisitor, annotation, annotationClass)
                            }
                        }
                    }
                    // a() is called once per method, after all its annotations, before the next
                    // member is opened.
                    methodVisitor.a()
                }
                // Every constructor uses the same name, wa.h_2.e, and its string always ends in
                // ")V", the void return in JVM descriptors.
                for (constructor in klass.declaredConstructors) {
                    val name = wa.h_2.e
                    val builder = StringBuilder("(")
                    for (parameterType in constructor.parameterTypes) {
                        builder.append(ea.e_2.b(parameterType))
                    }
                    val desc = builder.append(")V").toString()
                    val methodVisitor = memberVisitor.a(name, desc)
                    for (annotation in constructor.declaredAnnotations) {
                        val annotationClass = annotation.annotationClass.java
                        val argumentVisitor = methodVisitor.b(ea.e_2.a(annotationClass), da.a_2(annotation))
                        if (argumentVisitor != null) {
                            yb.w_2.O0(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = constructor.parameterAnnotations
                    // With 3 parameter types and 2 annotation arrays, shift is 1, so array 0 is
                    // reported at index 1 and array 1 at index 2. With equal sizes, shift is 0.
                    if (parameterAnnotations.isNotEmpty()) {
                        // parameterAnnotations may cover fewer entries than parameterTypes; align them to the end
                        val shift = constructor.parameterTypes.size - parameterAnnotations.size
                        for (index in parameterAnnotations.indices) {
                            for (annotation in parameterAnnotations[index]) {
                                val annotationClass = annotation.annotationClass.java
                                val argumentVisitor = methodVisitor.c(index + shift, ea.e_2.a(annotationClass), da.a_2(annotation))
                                if (argumentVisitor != null) {
                                    yb.w_2.O0(argumentVisitor, annotation, annotationClass)
                                }
                            }
                        }
                    }
                    methodVisitor.a()
                }
                // Fields open no method visitor. Each annotation goes through memberVisitor.a.r
                // into a local list, and the list is stored under the name-plus-type signature
                // only when it ends up non-empty.
                for (field in klass.declaredFields) {
                    val name = wa.f_2.e(field.name)
                    val desc = ea.e_2.b(field.type)
                    val signature = ga.x_2.d(name.b(), desc)
                    val annotations = ArrayList<Any?>()
                    for (annotation in field.declaredAnnotations) {
                        val annotationClass = annotation.annotationClass.java
                        val classId = ea.e_2.a(annotationClass)
                        val source = da.a_2(annotation)
                        val argumentVisitor = memberVisitor.a.r(classId, source, annotations)
                        if (argumentVisitor != null) {
                            yb.w_2.O0(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    if (annotations.isNotEmpty()) {
                        memberVisitor.b.put(signature, annotations)
                    }
                }
                // The three maps are wrapped in pa.a_2, which becomes the result of kind 2.
                pa.a_2(memberAnnotations, propertyConstants, defaultValues)
            }
            // Adds p to target and yields Unit.
            3 -> {
                (target as ub.h_2<Any?>).add(p)
                Unit
            }
            // Kind 5 reaches transform's default branch, so it returns target unchanged.
            4, 5 -> this.transform(p as y9.a0_2)
            6 -> {
                val fqName = p as wa.c_2
                val provider = target as jb.a_2
                val packageFragment = provider.d(fqName)
                // A found fragment gets A0 called with provider.d before it is returned. A failed
                // lookup returns null.
                if (packageFragment != null) {
                    packageFragment.A0(provider.d)
                }
                packageFragment
            }
            7 -> {
                val key = p as jb.i_2
                val deserializer = target as jb.j_2
                val components = deserializer.a
                val classId = key.a
                // Factories are tried in order. The first non-null result is returned straight
                // from invoke, skipping every later check.
                for (factory in components.k) {
                    val created = factory.c(classId)
                    if (created != null) {
                        return created
                    }
                }
                // Class ids in jb.j_2.c give null without reading any class data.
                if (jb.j_2.c.contains(classId)) {
                    return null
                }
                // Class data comes from key.b or, failing that, components.d.a(classId). When both
                // are null, the result is null.
                val classData = key.b ?: components.d.a(classId) ?: return null
                val nameResolver = classData.a
                val classProto = classData.b
                val metadataVersion = classData.c
                val sourceElement = classData.d
                val outerClassId = classId.g()
                val outerContext: jb.o_2
                // A class with an outer class id is nested and takes the else path. There, the
                // outer class is resolved through deserializer.a, must be an lb.j_2 and must list
                // classId.j() among its names, otherwise the result is null.
                if (outerClassId == null) {
                    // Top-level class: look up the package fragment that declares it
                    val packageFragment = w8.f_2.P0(components.f, classId.h()).firstOrNull { fragment ->
                        fragment !is jb.q_2 || (fragment.u0() as lb.p_2).m().contains(classId.j())
                    } as y9.f0_2? ?: return null
                    // Only the first fragment passing the filter is used. A jb.q_2 passes only if
                    // its names include classId.j(), and any other fragment passes at once. The
                    // result is cast to y9.f0_2? and, if none passes, gives null.
                    outerContext = deserializer.a.a(
                        packageFragment,
                        nameResolver,
                        ta.h_2(classProto.c0),
                        ta.i_2.i(classProto.e0),
                        metadataVersion,
                        null
                    )
                } else {
                    val outerClass = deserializer.a(outerClassId, null) as? lb.j_2 ?: return null
                    if (!outerClass.A0().m().contains(classId.j())) {
                        return null
                    }
                    outerContext = outerClass.J
                }
                // Both paths end here with the chosen outer context, so nested classes reuse their
                // outer class's J.
                lb.j_2(outerContext, classProto, nameResolver, metadataVersion, sourceElement)
            }
            // A null F falls back to y9.t0_2.a.
            8 -> (target as jb.q_2).F ?: y9.t0_2.a
            9 -> (target as nb.w_2).d(p as ob.i_2).b()
            10 -> {
                val key = p as nb.y0_2
                val erasure = target as nb.z0_2
                val typeParameter = key.a
                val attributes = key.b
                val typeAttributes = attributes as la.a_2
                val visited = typeAttributes.e
                // If typeParameter.a() is already in the visited set, erasure.a(attributes) is
                // returned without looking at bounds.
                if (visited != null && visited.contains(typeParameter.a())) {
                    erasure.a(attributes)
                } else {
                    val defaultType = typeParameter.i()
                    val typeParameters = LinkedHashSet<y9.x0_2>()
                    x8.o_2.s0(defaultType, defaultType, typeParameters, visited)
                    // Each collected type parameter is keyed by its g(). Already-visited
                    // parameters map through nb.i1.m. Others map through ea.b_2.n, using a bound
                    // from erasure.b computed with typeParameter added to the visited set, or a
                    // new one-element set when none exists.
                    val substitution = typeParameters.associateBy({ it.g() }) { parameter ->
                        if (visited != null && visited.contains(parameter)) {
                            nb.i1.m(parameter, attributes)
                        } else {
                            val currentVisited = typeAttributes.e
                            val erasedBound = erasure.b(
                                parameter,
                                la.a_2.f(
                                    typeAttributes,
                                    0,
                                    false,
                                    if (currentVisited != null) currentVisited + typeParameter else setOf(typeParameter),
                                    null,
                                    47
                                )
                            )
                            ea.b_2.n(parameter, attributes, erasure, erasedBound)
                        }
                    }
                    val substitutor = nb.g1_2.e(nb.w0_2(substitution, false))
                    val erasedUpperBounds = erasure.c(substitutor, typeParameter.upperBounds, attributes)
                    if (!erasedUpperBounds.isEmpty()) {
                        // A non-empty result must hold exactly one bound, and two or more throw
                        // IllegalArgumentException with the message below. An empty result falls
                        // back to erasure.a(attributes).
                        require(erasedUpperBounds.size == 1) {
                            "Should only be one computed upper bound if no need to intersect all bounds"
                        }
                        erasedUpperBounds.first()
                    } else {
                        erasure.a(attributes)
                    }
                }
            }
            // Returns the counter's value from before the increment, so with 5 stored, 5 is
            // returned and 6 remains.
            11 -> (target as nb.p0_2).b.getAndIncrement()
            // target must be a zero-argument function. Its result is returned and p is ignored.
            12 -> (target as () -> Any?).invoke()
            // Target, as a CharSequence, and p are passed on, and the call's result is returned as
            // is.
            14 -> wb.l_2.R3(target as CharSequence, p as o9.d_2)
            15 -> {
                (target as fc.h_2).c()
                Unit
            }
            17 -> {
                val selectedPage = p as AboutPage
                val fragment = target as AboutThisAppFragment
                (fragment.binding.itemsLayout as LinearLayout).removeAllViews()

                // A null view model throws IllegalStateException here, after the clear, leaving
                // the menu empty.
                checkNotNull(fragment.aboutThisAppViewModel)
                for (page in listOf(AboutPage.ABOUT, AboutPage.PRIVACY, AboutPage.TERMS, AboutPage.LICENSES, AboutPage.VERSION)) {
                    val context: Context = fragment.r0()
                    val itemView: View = AboutThisAppView(context, page)
                    // Only the item equal to selectedPage gets purple_200, taken from Q(). The
                    // other four stay transparent.
                    if (selectedPage == page) itemView.setBackgroundColor(fragment.Q().getColor(R.color.purple_200))
                    else itemView.setBackgroundColor(Color.TRANSPARENT)
                    (fragment.binding.itemsLayout as LinearLayout).addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

                    // Each item gets its own LambdaDispatcher carrying the fragment, code 25 and
                    // that item's page.
                    ViewClickHelper.setClickListener(itemView, LambdaDispatcher(fragment, 25, page))
                }
                Unit
            }
            // onClick returns Unit, which becomes this branch's result.
            18, 19, 20, 21, 22 -> this.onClick(p as View)
            23 -> {
                // receiver must also be a u0.g_2 for the cast below. o is then called with
                // f1.s_2.b and provider.
                val receiver = p as u0.q_2
                val provider = target as f1.q_2
                (receiver as u0.g_2).o(f1.s_2.b, provider)
                Unit
            }
            else -> {
                // Two entries are appended, both with margin 0f in both margin slots. The entry
                // added to scope.d's list uses reference.c and a last argument of 0. The entry
                // added to scope.c's list uses reference.b and a last argument of 1.
                val scope = p as f1.d_2
                val reference = target as f1.e_2
                val margin = 0f
                val verticalAnchors = scope.d
                verticalAnchors.a.add(f1.a_2(verticalAnchors, reference.c, margin, margin, 0))
                val horizontalAnchors = scope.c
                horizontalAnchors.a.add(f1.a_2(horizontalAnchors, reference.b, margin, margin, 1))
                Unit
            }
        }
        // Branches with their own return, as in kind 7, leave invoke early and never reach this
        // line.
        return result
    }

}
