/*
 * Bundles many unrelated single-argument callbacks into one function object. selector picks the
 * behaviour, while primary and secondary hold its inputs, cast per case to the types that case
 * expects. The generic invoke either calls one of four helpers (place, onCompletion, resolveClass
 * and onClick) or handles the case inline. The inline cases are typeface creation, storing a
 * typeface result under a lock, navigation option building, member lookup, class resolution,
 * qualifier lookup by index and qualifier computation for type arguments. Side-effect cases return
 * Unit, lookup cases return their value or null, and wrong capture types throw ClassCastException
 * only when invoked.
 */
package app.ui.listeners

import app.ui.adapter.AwardAdapter
import app.ui.adapter.AwardHolder
import app.ui.adapter.CategoryAdapter
import app.ui.adapter.CategoryHolder
import app.ui.adapter.ChildAdapter
import app.ui.adapter.ChildHolder
import app.ui.adapter.ExerciseAdapter
import app.ui.adapter.ExerciseHolder
import app.ui.adapter.GradeAdapter
import app.ui.adapter.GradeHolder
import app.ui.adapter.SiteAdapter
import app.ui.adapter.SiteHolder
import app.ui.adapter.StudentAdapter
import app.ui.adapter.StudentHolder
import android.graphics.Typeface
import android.os.CancellationSignal
import android.view.View
import android.widget.LinearLayout
import ba.s0_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.listeners.j0_2
import app.ui.listeners.n_2
import kotlin.jvm.internal.Lambda
import nb.a1_2
import nb.v0_2
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.Site
import nl.teltenix.child.model.State
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.ui.fragments.AboutThisAppFragment
import nl.teltenix.child.ui.fragments.CategoryListFragment
import nl.teltenix.child.ui.fragments.CategoryWithExercisesFragment
import nl.teltenix.child.ui.fragments.CategoryWithoutExercisesFragment
import nl.teltenix.child.ui.fragments.ChildHomeFragment
import nl.teltenix.child.ui.fragments.ChildrenSignInFragment
import nl.teltenix.child.ui.fragments.SelectGradeFragment
import nl.teltenix.child.ui.fragments.SettingsFragment
import nl.teltenix.child.ui.fragments.StudentsSignInFragment
import settings.SettingsItem
import viewmodel.AboutThisAppItem
import viewmodel.ChildHomeRefreshLambda
import app.child.tasks.SignInGroupUserLambda
import y9.t0_2
import app.coroutine.u0_2

/**
 * One function object shared by several unrelated callbacks; [selector] picks the one that runs.
 */
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(
    @JvmField val primary: Any?,
    @JvmField val selector: Int,
    @JvmField val secondary: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Selector 10 checks the name against three sources in a fixed order: the set from owner.r,
     * the set from owner.s, and the map from owner.t. Only the first source that knows the name is
     * consulted. A name found in owner.r without a Java class returns null and does not fall
     * through to the other two.
     */
    fun resolveClass(name: wa.f_2): y9.g_2? {
        // result stays null unless a branch below resolves the name. A miss therefore returns null
        // rather than throwing, apart from the !! on the class id and the check for duplicate
        // generated classes.
        var result: y9.g_2? = null
        when (selector) {
            10 -> {
                val owner = primary as ka.o_2
                // owner.r, owner.s and owner.t are functions invoked here in order. owner.s is
                // called only when owner.r's set lacks the name, and owner.t only when both sets
                // lack it.
                val contains = (owner.r.invoke() as Set<*>).contains(name)
                val ownerDescriptor = owner.n
                if (contains) {
                    val context = secondary as c0.c_2
                    val finder = (context.a as ja.a_2).b
                    // The !! throws NullPointerException when no class id can be built for the
                    // owner descriptor.
                    val classId = db.d_2.f(ownerDescriptor)!!
                    // classId.d(name) forms the nested class id from the owner's id and the name.
                    // The finder receives it packed in ga.r_2 together with owner.o, and a null
                    // answer from the finder leaves result null.
                    val nestedClassId = classId.d(name)
                    val outerClass = owner.o
                    val javaClass = finder.a(ga.r_2(nestedClassId, outerClass, 2))
                    if (javaClass != null) {
                        result = ka.i_2(context, ownerDescriptor, javaClass, null)
                    }
                } else if ((owner.s.invoke() as Set<*>).contains(name)) {
                    val context = secondary as c0.c_2
                    // The generated holder is passed to the c component along with the context,
                    // owner descriptor and name. It is then read back through w8.f_2.l to get the
                    // candidate classes counted below.
                    val generated = y8.b_2()
                    ((context.a as ja.a_2).x as eb.a_2).c(context, ownerDescriptor, name, generated)
                    val classes = w8.f_2.l(generated)
                    val count = classes.e()
                    // Zero generated classes yields null, exactly one is returned, and two or more
                    // throw. Generation must therefore be unambiguous per name.
                    if (count != 0) {
                        if (count != 1) {
                            // For example, a name for which two classes are generated gives count
                            // 2, and the exception message lists both of them.
                            throw IllegalStateException("Multiple classes with same name are generated: $classes")
                        }
                        result = x8.s_2.C2(classes) as y9.g_2
                    }
                } else {
                    // This is reached only when neither set knows the name. If the name is missing
                    // from this map as well, result stays null, so all three sources must miss
                    // before the method gives up.
                    val field = (owner.t.invoke() as Map<*, *>)[name] as ea.x_2?
                    if (field != null) {
                        val context = secondary as c0.c_2
                        val storageManager = context.b()
                        // ka.n_2(owner, 2) is handed to mb.k_2 with the context's storage manager.
                        // The resulting value goes to ba.u_2.A0 together with the field converted
                        // by yb.w_2.T0 and by the j component's l0.
                        val supertypes = ka.n_2(owner, 2)
                        val lazyValue = mb.k_2(storageManager as mb.p_2, supertypes)
                        result = ba.u_2.A0(
                            context.b(), owner.n, name, lazyValue, yb.w_2.T0(context, field),
                            ((context.a as ja.a_2).j as qd.c_2).l0(field)
                        )
                    }
                }
            }
            else -> {
                // Any selector other than 10 reads the class from owner.y. A missing entry returns
                // null.
                val owner = primary as f.h_2
                val javaClass = (owner.y as Map<*, *>)[name] as ra.t_2?
                if (javaClass != null) {
                    val classDescriptor = secondary as lb.j_2
                    result = ba.u_2.A0(
                        classDescriptor.J.c(), classDescriptor, name, owner.A as mb.r_2,
                        lb.a_2(classDescriptor.J.c(), c0.l_2(classDescriptor, 22, javaClass)),
                        t0_2.a
                    )
                }
            }
        }
        return result
    }

    /**
     * Each holder case does nothing when the item's field or the adapter's listener is null. The
     * listener is cast to one fixed fragment type, so a listener of another type throws
     * ClassCastException.
     */
    fun onClick(view: View) {
        // Selectors 18 to 24 pair a holder in primary with its adapter in secondary, while 25 to
        // 28 pair a fragment with the clicked item or the sheet behavior. Any other selector that
        // reaches onClick through invoke, such as 5 or 7, runs the settings path in the last
        // branch, so primary must then be a SettingsFragment.
        when (selector) {
            18 -> {
                if ((primary as AwardHolder).item.awardUrl != null) {
                    (secondary as AwardAdapter).listener
                }
            }
            19 -> {
                val category = (primary as CategoryHolder).item.exerciseCategory
                if (category != null) {
                    val listener = (secondary as CategoryAdapter).listener
                    if (listener != null) {
                        val fragment = listener as CategoryListFragment
                        // The category id is recorded for the current user, which may be null.
                        // Selectors 20 and 22 repeat this call with their own fragment type,
                        // taking the id from the exercise category or the grade.
                        fragment.anySelectCategoryViewModel.addCategory(
                            fragment.signInViewModel.currentUser, category.id
                        )
                    }
                }
            }
            20 -> {
                val category = (primary as ExerciseHolder).item.exerciseCategory
                if (category != null) {
                    val listener = (secondary as ExerciseAdapter).listener
                    if (listener != null) {
                        val fragment = listener as CategoryWithoutExercisesFragment
                        fragment.anySelectCategoryViewModel.addCategory(
                            fragment.signInViewModel.currentUser, category.id
                        )
                    }
                }
            }
            21 -> {
                val child = (primary as ChildHolder).item.child
                if (child != null) {
                    val listener = (secondary as ChildAdapter).listener
                    if (listener != null) {
                        val signInViewModel = (listener as ChildrenSignInFragment).signInViewModel
                        // loadCategory gets the tapped child and whatever getActiveUser returns at
                        // click time, and this branch passes that value on even when it is null.
                        signInViewModel.loadCategory(child, signInViewModel.getActiveUser())
                    }
                }
            }
            22 -> {
                val grade = (primary as GradeHolder).item.grade
                if (grade != null) {
                    val listener = (secondary as GradeAdapter).listener
                    if (listener != null) {
                        val fragment = listener as SelectGradeFragment
                        fragment.anySelectCategoryViewModel.addCategory(
                            fragment.signInViewModel.currentUser, grade.id
                        )
                    }
                }
            }
            23 -> {
                val student = (primary as StudentHolder).item.student
                if (student != null) {
                    val listener = (secondary as StudentAdapter).listener
                    if (listener != null) {
                        val fragment = listener as StudentsSignInFragment
                        val signInViewModel = fragment.signInViewModel
                        // currentUserGroup is read through d() and cast to a nullable UserGroup,
                        // so an unset group is one of the two ways into the error branch below.
                        val group = signInViewModel.currentUserGroup.d() as UserGroup?
                        val user = fragment.signInViewModel.getActiveUser()
                        // Sign-in starts only when both a group and an active user exist.
                        // Otherwise an error state built from nulls is posted instead.
                        if (group != null && user != null) {
                            // The sign-in lambda is launched on the scope that p9.h0_2.r0 derives
                            // from the sign-in view model. It carries the view model, the active
                            // user, the group and the tapped student, and the remaining arguments
                            // to b1 are null, 0 and 3.
                            o4.i_2.b1(
                                p9.h0_2.r0(signInViewModel), null, 0,
                                SignInGroupUserLambda(signInViewModel, user, group, student, null), 3
                            )
                        } else {
                            val error: State.Error = State.createError(null, null)
                            signInViewModel.children.k(error)
                        }
                    }
                }
            }
            24 -> {
                val site = (primary as SiteHolder).item.site
                if (site != null) {
                    val listener = (secondary as SiteAdapter).listener
                    if (listener != null) {
                        val fragment = listener as ChildHomeFragment
                        val layoutParams =
                            ((fragment.binding.bottomSheet as android.support.v4.media.e_2).d as LinearLayout).layoutParams
                        val coordinatorParams = layoutParams as? o1.d_2
                        // BottomSheetBehavior.from throws IllegalArgumentException when the view's
                        // behavior is not a BottomSheetBehavior. This check on the layout params
                        // lets the sheet stay as it is in that case.
                        if (coordinatorParams?.a is BottomSheetBehavior<*>) {
                            val behavior = BottomSheetBehavior.from(
                                (fragment.binding.bottomSheet as android.support.v4.media.e_2).d as LinearLayout
                            )
                            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                        val user = fragment.signInViewModel.currentUser
                        if (user != null) {
                            // The system name is written onto the user before the site is posted
                            // for navigation. A null user skips the write but still navigates.
                            user.currentFullSystemName = site.systemName
                        }
                        fragment.childHomeViewModel.navigation.k(site)
                    }
                }
            }
            25 -> {
                val fragment = primary as AboutThisAppFragment
                fragment.aboutThisAppViewModel.state.k(secondary as AboutThisAppItem)
                fragment.aboutThisAppViewModel.event.k(true)
            }
            26 -> {
                val fragment = primary as CategoryWithExercisesFragment
                fragment.exercisesViewModel.load(fragment.signInViewModel.currentUser, secondary as Exercise, null)
            }
            27 -> {
                (primary as ChildHomeFragment).childHomeViewModel.navigation.k(secondary as Site)
            }
            28 -> {
                val fragment = primary as ChildHomeFragment
                // The handle may be absent. Both the handle and the header are made fully opaque
                // before the sheet expands.
                val handle = (fragment.binding.bottomSheet as android.support.v4.media.e_2).b as View?
                handle?.alpha = 1.0f
                fragment.binding.sheetHeader.alpha = 1.0f
                (secondary as BottomSheetBehavior<*>).state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {
                // The steps are ordered deliberately. The setting is written first, then the
                // sign-in state is reloaded, then both caches are cleared and a refresh is
                // launched. The activity is recreated last because requireContext and
                // requireActivity throw IllegalStateException once the fragment is detached.
                val fragment = primary as SettingsFragment
                x3.j_2.t(fragment.requireContext(), (secondary as SettingsItem).value)
                fragment.signInViewModel.reload(fragment.requireContext())
                // When the value is null, cache clearing is skipped but the refresh and recreate
                // still run.
                val caches = ea.b_2.u(fragment.requireContext()).b.value as q3.e_2?
                if (caches != null) {
                    // The two stores a and b are cleared only together, and only when the value
                    // read from ea.b_2.u(...).b is present.
                    caches.a.c()
                    caches.b.c()
                }
                val childHomeViewModel = fragment.childHomeViewModel
                // The refresh lambda is launched on the scope derived from the child home view
                // model, not on the fragment, and it is started before recreate is requested.
                o4.i_2.b1(p9.h0_2.r0(childHomeViewModel), null, 0, ChildHomeRefreshLambda(childHomeViewModel, null), 3)
                fragment.requireActivity().recreate()
            }
        }
    }

    /**
     * Selector routing: 0, 1 and 4 go to place, 8, 16 and 17 go to onCompletion, and 10 and 15 go
     * to resolveClass. Every value not listed here, including 18 to 28, falls through to onClick.
     * For side-effect cases the result is Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // Selectors 2, 3, 6, 9, 11, 12, 13 and 14 are handled inline below and return their own
        // values, and the rest are forwarded to a helper method.
        when (selector) {
            0, 1, 4 -> {
                place(p1 as p0.t_2)
                return Unit
            }
            2 -> {
                val state = primary as y0.e_2
                val request = secondary as y0.m_2
                val adapter = state.d
                val fontWeight = request.a
                val fontStyle = request.b
                val typeface: Typeface
                // With flag 0, weight and italic are passed through directly. The three-argument
                // Typeface.create used here exists only from API 28. The other branch reduces the
                // request to one of the four legacy styles.
                when (((adapter.z as y0.l_2) as jd.c_2).y) {
                    0 -> {
                        // The default weight with style 0 maps to Typeface.DEFAULT in both
                        // branches.
                        typeface = if (fontStyle == 0 && fontWeight == y0.i_2.A) {
                            Typeface.DEFAULT
                        } else {
                            // fontWeight.y is passed as the numeric weight of Typeface.create.
                            // Italic is requested only when the style is exactly 1, so any other
                            // non-zero style gives an upright face.
                            Typeface.create(Typeface.DEFAULT, fontWeight.y, fontStyle == 1)
                        }
                    }
                    else -> {
                        if (fontStyle == 0 && fontWeight == y0.i_2.A) {
                            typeface = Typeface.DEFAULT
                        } else {
                            // A weight at or above y0.i_2.z counts as bold.
                            val bold = fontWeight.a(y0.i_2.z) >= 0
                            val italic = fontStyle == 1
                            val targetStyle = if (italic && bold) {
                                Typeface.BOLD_ITALIC
                            } else if (bold) {
                                Typeface.BOLD
                            } else if (italic) {
                                Typeface.ITALIC
                            } else {
                                Typeface.NORMAL
                            }
                            typeface = Typeface.defaultFromStyle(targetStyle)
                        }
                    }
                }
                // Every path, including both Typeface.DEFAULT shortcuts, returns the face wrapped
                // in y0.n_2 with true as its second argument.
                return y0.n_2(typeface, true)
            }
            3 -> {
                // Selector 3 either stores or drops the typeface result in owner.A, keyed by the
                // captured request.
                val finalResult = p1 as y0.o_2
                val owner = primary as androidx.appcompat.widget.a0_2
                val lock = owner.z as nb.z_2
                val request = secondary as y0.m_2
                // Storing the request (when the result's z is true) and removing it (otherwise)
                // both happen under owner.z, so the two never interleave.
                synchronized(lock) {
                    // finalResult is cast to y0.n_2 inside the lock, so any other y0.o_2 type
                    // throws ClassCastException after the lock has been taken.
                    if ((finalResult as y0.n_2).z) {
                        (owner.A as x0.a_2).b(request, finalResult)
                    } else {
                        (owner.A as x0.a_2).c(request)
                    }
                }
                return Unit
            }
            6 -> {
                // Each call reconfigures the passed builder in place. The animation values come
                // from a fresh t2.d_2, and the start and popUpTo values are set only on the
                // pop-to-start path.
                val builder = p1 as t2.h0_2
                val animationBuilder = t2.d_2()
                z0.u_2.N.d(animationBuilder)
                val options = builder.a
                options.a = animationBuilder.a
                options.b = animationBuilder.b
                // Both values are reset to -1 on every call, while a and b are copied from the
                // freshly configured animation builder.
                options.c = -1
                options.d = -1
                val destination = primary as t2.y_2
                var popToStart = false
                if (destination is t2.b0_2) {
                    val controller = secondary as t2.r_2
                    // pop to the start only when the current destination's parent is outside this graph
                    var found = false
                    val iterator = vb.l_2.r2(destination, z0.u_2.P).iterator()
                    while (iterator.hasNext()) {
                        val node = iterator.next() as t2.y_2
                        // controller.f() is read again for each node, and iteration stops at the
                        // first node equal to its z, so the rest of the sequence is not visited.
                        val current = controller.f()
                        if (node == current?.z) {
                            found = true
                            break
                        }
                    }
                    // popToStart is set when no node of the sequence equals the current
                    // destination's z. That includes the case where controller.f() is null,
                    // because every node is non-null and so never equals a null z. Non-graph
                    // destinations never pop.
                    if (!found) {
                        popToStart = true
                    }
                }
                // The graph is required only on this path. Without one it throws with the message
                // below.
                if (popToStart) {
                    val graph = (secondary as t2.r_2).c
                        ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
                    // The start id is the F of the node that vb.k_2.x2 picks from the sequence
                    // vb.l_2.r2 builds from graph.t(graph.J, true) with z0.u_2.Q. It is stored in
                    // builder.d, and builder.e gets the popUpTo builder's a once z0.u_2.O has
                    // configured it.
                    val startId = (vb.k_2.x2(vb.l_2.r2(graph.t(graph.J, true), z0.u_2.Q)) as t2.y_2).F
                    builder.d = startId
                    val popUpToBuilder = t2.t0_2()
                    z0.u_2.O.d(popUpToBuilder)
                    builder.e = popUpToBuilder.a
                }
                return Unit
            }
            8, 16, 17 -> {
                onCompletion(p1 as Throwable?)
                return Unit
            }
            9 -> {
                val accessorName = p1 as wa.f_2
                val property: ba.p_2 = primary as s0_2
                // A matching name is answered from the property alone. Otherwise the owner's own
                // results for the name are combined with those from its supertypes.
                return if (property.getName() == accessorName) {
                    w8.f_2.E0(property)
                } else {
                    val owner = secondary as ka.o_2
                    val fromSupertypes = ka.o_2.v(owner, accessorName)
                    x8.s_2.y2(ka.o_2.w(owner, accessorName), fromSupertypes)
                }
            }
            10, 15 -> return resolveClass(p1 as wa.f_2)
            11 -> {
                val request = p1 as ka.r_2
                val scope = primary as ka.v_2
                // classId combines the scope's o.C with the request's a. It is used for the finder
                // lookup when the request carries no Java class, and again below for the Java
                // lookup when one is still needed.
                val classId = wa.b_2(scope.o.C, request.a)
                val context = secondary as c0.c_2
                // When the request already carries a Java class, the Kotlin class is found through
                // its fully qualified name. Otherwise it is found by classId.
                var javaClass: na.g_2? = request.b
                val kotlinClass: pa.w_2?
                if (javaClass != null) {
                    val finder = (context.a as ja.a_2).c
                    (scope.b.a as ja.a_2).d.c().c
                    val classFinder = finder as da.d_2
                    val fqName = (javaClass as ea.r_2).d().b()
                    // Two outcomes leave kotlinClass null: w8.f_2.K1 cannot load the name, or the
                    // loaded class has no binary class. Either way binaryClassId is also null,
                    // which lets the lookup continue.
                    val loaded = w8.f_2.K1(classFinder.a, fqName)
                    kotlinClass = if (loaded != null) {
                        val binaryClass = nb.z_2.I0(loaded)
                        if (binaryClass != null) pa.w_2(binaryClass) else null
                    } else {
                        null
                    }
                } else {
                    val finder = (context.a as ja.a_2).c
                    (scope.b.a as ja.a_2).d.c().c
                    kotlinClass = (finder as da.d_2).a(classId, va.g_2.g)
                }
                val binaryClass: pa.b0_2? = kotlinClass?.E
                val binaryClassId: wa.b_2? = if (binaryClass != null) (binaryClass as da.c_2).a() else null
                var result: Any? = null
                // Lookup continues only when there is no binary class id, or when both k() and c
                // are false for it. Otherwise the result stays null.
                if (binaryClassId == null || !binaryClassId.k() && !binaryClassId.c) {
                    // Resolution starts as ka.t_2.E and changes in two cases. It becomes ka.s_2
                    // when class data produces a descriptor. It becomes ka.u_2 for any kind other
                    // than CLASS. A CLASS with no class data, or no descriptor, keeps ka.t_2 and
                    // falls back to the Java lookup below.
                    var resolution: w8.f_2 = ka.t_2.E
                    if (binaryClass != null) {
                        val reflectClass = binaryClass as da.c_2
                        if (reflectClass.b.a == qa.a_2.CLASS) {
                            val components = (scope.b.a as ja.a_2).d
                            val classData = components.g(binaryClass)
                            val descriptor: y9.g_2? = if (classData == null) {
                                null
                            } else {
                                components.c().t.a(reflectClass.a(), classData)
                            }
                            if (descriptor != null) {
                                resolution = ka.s_2(descriptor)
                            }
                        } else {
                            resolution = ka.u_2.E
                        }
                    }
                    // A ka.u_2 resolution, which comes from a non-CLASS kind, leaves result null
                    // without trying the Java lookup.
                    if (resolution is ka.s_2) {
                        result = resolution.E
                    } else if (resolution !is ka.u_2) {
                        // Any resolution outside the three expected kinds throws.
                        if (resolution !is ka.t_2) {
                            throw androidx.fragment.app.w_2(null as Any?)
                        }
                        if (javaClass == null) {
                            // The Java class from the request is reused when present. Only a
                            // request without one triggers a lookup by classId through the b
                            // finder, and a null answer leaves result null.
                            javaClass = (context.a as ja.a_2).b.a(ga.r_2(classId, null, 4))
                        }
                        val fqName: wa.c_2? = if (javaClass != null) (javaClass as ea.r_2).d() else null
                        // The Java class is accepted only when its name is not d() and its e()
                        // equals the scope's C.
                        if (fqName != null && !fqName.d() && fqName.e() == scope.o.C) {
                            result = ka.i_2(context, scope.o, javaClass, null)
                        }
                    }
                }
                return result
            }
            12 -> {
                // Any Number is accepted and truncated by toInt, so 2.7 selects index 2 and -0.5
                // selects index 0.
                val index = (p1 as Number).toInt()
                val overrides = primary as oa.r_2?
                if (overrides != null) {
                    val qualifiersByIndex = overrides.a
                    if (qualifiersByIndex != null) {
                        // A null override object, a null map, or no entry at this index all fall
                        // through to the defaults array, while a non-null entry is returned as it
                        // is.
                        val qualifiers = qualifiersByIndex[index] as oa.c_2?
                        if (qualifiers != null) {
                            return qualifiers
                        }
                    }
                }
                // The defaults cast runs only after the overrides miss, so secondary is not read
                // when an override answers.
                val defaults = secondary as Array<oa.c_2>
                // The bounds check covers both negative and too-large indexes. For example, with
                // three defaults, index 3 or -1 returns oa.c_2.e. An override entry for an index
                // always wins over the default.
                if (index >= 0 && index <= defaults.size - 1) {
                    return defaults[index]
                }
                return oa.c_2.e
            }
            13 -> {
                val resolver = primary as oa.q_2
                val type = (secondary as oa.a_2).a
                val annotated = p1 as z9.c_2
                if (annotated is ia.h_2) {
                    annotated.d()
                }
                // For ka.f_2, a set g flag or TYPE_PARAMETER_BOUNDS context returns true without
                // looking at the type.
                if (annotated is ka.f_2) {
                    if (annotated.g) {
                        return true
                    }
                    if (resolver.d == ga.c_2.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                // Otherwise true requires both of these: the type passes v9.j_2.G, and the target
                // annotation lists "TYPE". A missing annotation or an empty target list gives
                // false.
                if (type != null && v9.j_2.G(type as nb.x_2)) {
                    val annotationResolver = (resolver.c.a as ja.a_2).q
                    val targetAnnotation = annotationResolver.d(annotated, v9.o_2.t)
                    var hasTypeTarget = false
                    if (targetAnnotation != null) {
                        val targets = annotationResolver.a(targetAnnotation, false)
                        if (!targets.isEmpty()) {
                            val iterator = targets.iterator()
                            while (iterator.hasNext()) {
                                val target = iterator.next() as String
                                // Targets are compared exactly, so only the string TYPE counts,
                                // and the scan stops at the first match.
                                if (target == "TYPE") {
                                    hasTypeTarget = true
                                    break
                                }
                            }
                        }
                    }
                    return hasTypeTarget
                }
                return false
            }
            14 -> {
                val qualifiers = p1 as oa.a_2
                val resolver = primary as oa.q_2
                val type = qualifiers.a
                // When resolver.e is set, a type that has a flexible bound yields null instead of
                // a list.
                if (resolver.e) {
                    val flexibleBound: nb.c0_2? = if (type != null) {
                        val typeContext = secondary as qb.k_2
                        val flexible = typeContext.z0(type)
                        if (flexible != null) typeContext.i(flexible) else null
                    } else {
                        null
                    }
                    // Only a type for which z0 finds a flexible part with a non-null i() is cut
                    // short. A type without one continues to the pairing below even when
                    // resolver.e is set.
                    if (flexibleBound != null) {
                        return null
                    }
                }
                if (type != null) {
                    val typeContext = secondary as qb.k_2
                    val constructor: v0_2? = typeContext.r0(type)
                    if (constructor != null) {
                        val parameters = typeContext.r(constructor)
                        if (parameters != null) {
                            val arguments = typeContext.B(type)
                            val parameterIterator = parameters.iterator()
                            val argumentIterator = arguments.iterator()
                            // Parameters and arguments are paired by position, and pairing stops
                            // at the shorter list. For example, two parameters and three arguments
                            // give a list of two. The minimum is only the initial capacity.
                            val size = Math.min(x8.p_2.V1(parameters), x8.p_2.V1(arguments))
                            val list = ArrayList<oa.a_2>(size)
                            while (parameterIterator.hasNext() && argumentIterator.hasNext()) {
                                val parameter = parameterIterator.next()
                                val argument = argumentIterator.next() as a1_2
                                val typeParameter = parameter as qb.j_2
                                val isStar = typeContext.D0(argument)
                                val defaultQualifiers = qualifiers.b
                                // A star argument carries no type, only the default qualifiers.
                                // Any other argument has the defaults merged with its own
                                // annotations.
                                val element = if (isStar) {
                                    oa.a_2(null, defaultQualifiers, typeParameter)
                                } else {
                                    val argumentType = typeContext.s(argument)
                                    val annotationResolver = (resolver.c.a as ja.a_2).q
                                    // The defaults from qualifiers.b are merged with the argument
                                    // type's own annotations by the annotation resolver's b. The
                                    // merged value is stored together with the argument type and
                                    // its type parameter.
                                    val merged = annotationResolver.b(defaultQualifiers, argumentType.getAnnotations())
                                    oa.a_2(argumentType, merged, typeParameter)
                                }
                                list.add(element)
                            }
                            return list
                        }
                    }
                }
                // A null type, no constructor, or no parameters gives null. An empty parameter or
                // argument list gives an empty list.
                return null
            }
            else -> {
                // Every selector not matched above, such as 5, 7 or 18 to 28, is treated as a
                // click and needs a View argument. onClick then picks its branch from the same
                // selector.
                onClick(p1 as View)
                return Unit
            }
        }
    }

    /**
     * Selector 8 cancels the optional signal and then calls d(null), and 16 removes the captured
     * runnable from primary's A. Selector 17, or any other selector that reaches this method,
     * calls f on primary with secondary.
     */
    fun onCompletion(cause: Throwable?) {
        when (selector) {
            8 -> {
                // The signal may be null, but d(null) on the secondary object runs either way.
                val signal = primary as CancellationSignal?
                signal?.cancel()
                (secondary as u0_2).d(null)
            }
            // The pending runnable is removed so it does not run after completion.
            16 -> (primary as zb.c_2).A.removeCallbacks(secondary as Runnable)
            else -> (primary as fc.d_2).f(secondary)
        }
    }

    /**
     * Selector 4, the only other selector that invoke routes here, lays out every measurable in
     * secondary. It uses the frames in measurer.d and the placeables in measurer.b, and a
     * measurable with no placeable is skipped.
     */
    fun place(scope: p0.t_2) {
        when (selector) {
            // Selectors 0 and 1 place at the origin with z-index 0, each taking its layer block
            // from a different secondary type.
            0 -> p0.t_2.d(primary as p0.u_2, 0, 0, 0.0f, (secondary as n_2).K)
            1 -> p0.t_2.d(primary as p0.u_2, 0, 0, 0.0f, (secondary as j0_2).a0)
            else -> {
                val measurer = primary as f1.q_2
                val measurables = secondary as List<*>
                val frames = measurer.d
                // The frame map is filled only while it is empty, so later passes reuse the frames
                // captured here. Only widgets whose key is a p0.l_2 get an entry, since lookups
                // below use the measurable as the key.
                if (frames.isEmpty()) {
                    // Widgets are read from measurer.a.s0, and each one's h0 becomes the map key
                    // for the frame built from its k.
                    for (widget in measurer.a.s0 as ArrayList<k1.e_2>) {
                        val key = widget.h0
                        if (key !is p0.l_2) {
                            continue
                        }
                        val frame = widget.k
                        val owner = frame.a
                        if (owner != null) {
                            // b and c, read later as the left and top of the placement, are set
                            // from the owner's t() and u() before j1.g_2 is built from the frame.
                            // A frame with no owner keeps its earlier b and c.
                            frame.b = owner.t()
                            frame.c = owner.u()
                            owner.t()
                            owner.u()
                            frame.a(owner.k)
                        }
                        frames.put(key, j1.g_2(frame))
                    }
                }
                // An empty measurable list gives lastIndex -1, so nothing is placed. Otherwise
                // indexes 0 through lastIndex are visited in order.
                val lastIndex = measurables.size - 1
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        // next is computed before placement so that the check at the end of the
                        // loop can stop once it passes lastIndex.
                        val next = index + 1
                        val measurable = measurables[index] as p0.l_2
                        // The first measurable without a frame ends placement for it and for every
                        // measurable after it, because this returns rather than skipping. For
                        // example, with three measurables where only the second lacks a frame,
                        // only the first is placed.
                        val frame = frames[measurable] as j1.g_2? ?: return
                        // a frame without any transform values is placed without a layer
                        val noTransform = frame.f.isNaN() && frame.g.isNaN() && frame.h.isNaN() &&
                            frame.i.isNaN() && frame.j.isNaN() && frame.k.isNaN() &&
                            frame.l.isNaN() && frame.m.isNaN() && frame.n.isNaN()
                        val placeables = measurer.b
                        // For example, a frame with all nine values NaN uses plain placement at
                        // left and top. A frame with only k set takes the layer path and uses k as
                        // its z-index.
                        if (noTransform) {
                            val left = (frames[measurable] as j1.g_2?)!!.b
                            val top = (frames[measurable] as j1.g_2?)!!.c
                            val placeable = placeables[measurable] as p0.u_2?
                            if (placeable != null) {
                                p0.t_2.a(placeable, o4.i_2.h(left, top), 0.0f)
                            }
                        } else {
                            val layerBlock = x.v_2(13, frame)
                            val left = (frames[measurable] as j1.g_2?)!!.b
                            val top = (frames[measurable] as j1.g_2?)!!.c
                            // A NaN z-index is placed as 0, so a frame with only other transform
                            // values set still gets a valid z-index.
                            val zIndex = if (frame.k.isNaN()) 0.0f else frame.k
                            val placeable = placeables[measurable] as p0.u_2?
                            if (placeable != null) {
                                p0.t_2.d(placeable, left, top, zIndex, layerBlock)
                            }
                        }
                        // For example, with three measurables lastIndex is 2, so the loop places
                        // indexes 0, 1 and 2 and returns when next becomes 3.
                        if (next > lastIndex) {
                            return
                        }
                        index = next
                    }
                }
            }
        }
    }
}
