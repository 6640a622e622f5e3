/*
 * Function object whose invoke dispatches on mode to one of many unrelated bodies. These cover
 * focus-property collection, semantics merging, lookahead and measure placement, layer drawing,
 * state toggling, a preference file path, reflective function and type-argument resolution,
 * annotation rendering, and construction of built-in or lazily resolved classes and types.
 * receiver and payload are cast differently in each mode, so each mode needs the argument types
 * its branch expects, or a cast throws. invoke handles some modes inline and forwards the rest to
 * runAction (returning Unit), computeList, computeType or computeQualifiers, whose own when
 * branches must agree with the mode numbers used in invoke.
 */
package ui.focus

import android.content.Context
import builtins.BuiltInsLambda
import builtins.jvm.BuiltInClassFactory
import builtins.jvm.BuiltInsCustomizer
import builtins.jvm.ClassMemberScope
import builtins.jvm.JvmBuiltInTypes
import core.CoreFunctions
import core.ResolutionError
import datastore.PreferenceStore
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import load.context.LazyPackageProvider
import load.context.ResolverComponents
import load.context.TypeParamResolver
import load.java.QualifiedRef
import load.lazy.LazyClass
import load.lazy.LazyPackage
import load.lazy.LazyPackageScope
import load.model.JavaPackageNode
import load.qualifiers.TypeQualifiers
import lookup.MissingClasses
import meta.descriptors.DecodedClass
import meta.deserial.DecodingComponents
import meta.deserial.TypeDecoder
import meta.names.NameTable
import meta.naming.SymbolName
import meta.proto.EnumEntryProto
import meta.proto.TypeProto
import reflect.impl.ReflectFunction
import reflect.impl.ReflectLambdas
import reflect.impl.ReflectType
import reflect.impl.SignatureMapper
import reflect.impl.TypeArgumentLambda
import reflect.impl.TypeArgumentsLambda
import runtime.MutableValue
import storage.Storage
import symbols.Annotated
import symbols.ClassSymbol
import symbols.DeclarationSymbol
import symbols.FunctionSymbol
import symbols.ModalityKind
import symbols.annotations.AnnotationSet
import symbols.impl.ClassSymbolImpl
import types.ConcreteType
import types.LazyType
import types.PlainType
import types.TypeArg
import types.TypeBase
import types.TypeProvider
import types.checker.CapturedTypeSource
import types.checker.RefinerDefaults
import types.checker.TypeRefiner
import types.model.TypeMarker
import ui.defaults.AlignmentCallbacks
import ui.graphics.DrawCanvas
import ui.modifier.BaseNode
import ui.node.Coordinator
import ui.node.LayoutElement
import ui.node.LookaheadCoordinator
import ui.node.LookaheadPass
import ui.node.MeasurePass
import ui.node.SemanticsModifier
import ui.semantics.SemanticsConfig
import ui.state.StateMarker

// Several small lambda bodies share this class; [mode] selects which one runs.
class SwitchLambda(
    val receiver: Any?,
    val mode: Int,
    val payload: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Creates a mode 2 instance with the ref as receiver and the layout element as payload, so
     * runAction builds its semantics configuration into the ref.
     */
    constructor(payload: LayoutElement, receiver: Ref.ObjectRef<Any?>) : this(receiver, 2, payload)

    /**
     * Extends the context's lazily computed TypeQualifiers with extra annotations. Mode 17 reads
     * them from an Annotated payload, while every other mode (18 from invoke) takes the payload as
     * the AnnotationSet itself.
     */
    fun computeQualifiers(): TypeQualifiers {
        when (mode) {
            17 -> {
                val context = receiver as ResolverContext
                val annotations = (payload as Annotated).annotations
                return (context.components as ResolverComponents).qualifierResolver.extend(
                    (context.typeQualifiers as Lazy<*>).value as TypeQualifiers,
                    annotations
                )
            }
            else -> {
                val context = receiver as ResolverContext
                val annotations = payload as AnnotationSet
                return (context.components as ResolverComponents).qualifierResolver.extend(
                    (context.typeQualifiers as Lazy<*>).value as TypeQualifiers,
                    annotations
                )
            }
        }
    }

    /**
     * Starts from an empty list, so mode 9 with no type arguments, and the default branch with
     * null supertypes, both return an empty list.
     */
    fun computeList(): List<*> {
        var result: List<*> = emptyList<Any?>()
        when (mode) {
            9 -> {
                val reflectType = receiver as ReflectType
                val arguments = reflectType.type.arguments()
                if (!arguments.isEmpty()) {
                    // One lazy list of parameterized types is shared by the Java-type lambda of
                    // every argument; with PUBLICATION, concurrent threads may all run the
                    // initializer, but a single value is published.
                    val parameterizedTypes = lazy(LazyThreadSafetyMode.PUBLICATION, TypeArgumentsLambda(reflectType, 0))
                    // A null payload means no Java type is wanted, so each argument's ReflectType
                    // gets a null javaType lambda.
                    val computeJavaType = payload as (() -> Any?)?
                    result = arguments.mapIndexed { index, argument ->
                        val projection = argument as TypeArg
                        if (projection.isStar()) {
                            KTypeProjection.STAR
                        } else {
                            val type = projection.type()
                            val javaType = if (computeJavaType == null) null else TypeArgumentLambda(reflectType, index, parameterizedTypes)
                            val argumentType = ReflectType(type, javaType)
                            // Projection kind ordinals 0, 1 and 2 map to INVARIANT, IN and OUT,
                            // and any other ordinal throws. Example: an argument of kind ordinal 1
                            // becomes KTypeProjection(IN, ReflectType(its type, ...)).
                            when (projection.kind().ordinal) {
                                0 -> KTypeProjection(KVariance.INVARIANT, argumentType)
                                1 -> KTypeProjection(KVariance.IN, argumentType)
                                2 -> KTypeProjection(KVariance.OUT, argumentType)
                                else -> throw androidx.fragment.app.w_2(null)
                            }
                        }
                    }
                }
                return result
            }
            // Loads the annotations of a serialized type through the decoder's annotation loader,
            // resolving names with the context's NameTable.
            21 -> {
                val context = (receiver as TypeDecoder).context
                return (context.components as DecodingComponents).annotationLoader.loadTypeAnnotations(
                    payload as TypeProto,
                    context.nameResolver as NameTable
                )
            }
            // Loads an enum entry's annotations within the decoded class's proto container and
            // copies them into a list.
            22 -> {
                val decodedClass = receiver as DecodedClass
                return (decodedClass.context.components as DecodingComponents).annotationLoader
                    .loadEnumEntryAnnotations(decodedClass.protoContainer, payload as EnumEntryProto)
                    .toList()
            }
            23 -> {
                receiver as TypeBase
                (payload as TypeProvider).ensureComputed()
                RefinerDefaults.instance
                throw NullPointerException("<this>")
            }
            else -> {
                // Default branch: takes the receiver's supertypes, or none when the lazy value is
                // null, and refines each one with the payload's TypeRefiner, keeping their order.
                val value = (receiver as CapturedTypeSource).supertypes.value as List<*>?
                if (value != null) {
                    result = value
                }
                val refiner = payload as TypeRefiner
                return result.map { (it as ConcreteType).refine(refiner) }
            }
        }
    }

    /**
     * Side-effect bodies for the modes that invoke maps to Unit.
     */
    fun runAction() {
        // Shared by the second child loops of modes 3 and 4; only one branch runs per call, so the
        // index always starts at 0.
        var index = 0
        when (mode) {
            // Stores the collected focus properties in the ref passed in from
            // FocusTargetNode.requestFocusIfNeeded.
            0 -> {
                (receiver as Ref.ObjectRef<Any?>).element = (payload as FocusTargetNode).collectFocusProperties()
                return
            }
            // Builds semantics from the layout's own modifier chain, going from the tail through
            // parent links, and skips the chain entirely unless the head's aggregate kinds include
            // bit 8. A merging SemanticsModifier replaces ref.element with a new SemanticsConfig
            // that has mergeDescendants set, which discards whatever was applied before. Otherwise
            // ref.element must already hold a SemanticsConfig, or the casts below throw.
            2 -> {
                val chain = (payload as LayoutElement).nodes
                val ref = receiver as Ref.ObjectRef<Any?>
                if ((chain.head.aggregateChildKindSet and 8) != 0) {
                    var current: BaseNode? = chain.tail
                    while (current != null) {
                        if ((current.kindSet and 8) != 0) {
                            var candidate: BaseNode? = current
                            while (candidate != null) {
                                if (candidate is SemanticsModifier) {
                                    if (candidate.mergesDescendants()) {
                                        val config = SemanticsConfig()
                                        ref.element = config
                                        config.mergeDescendants = true
                                    }
                                    if (candidate.clearsDescendants()) {
                                        (ref.element as SemanticsConfig).clearDescendants = true
                                    }
                                    candidate.applySemantics(ref.element as SemanticsConfig)
                                }
                                candidate = null
                            }
                        }
                        current = current.parent
                    }
                }
                return
            }
            // Lookahead placement: every child first gets placeOrder Int.MAX_VALUE as a
            // not-yet-placed marker, with its old order saved and placedState 2 turned into 3. The
            // lookahead coordinator then places the children, between clearing and refreshing the
            // lookahead alignment lines.
            3 -> {
                val pass = receiver as LookaheadPass
                val state = pass.layoutState
                // Reset so that the placements in this pass are numbered from 0.
                state.nextLookaheadPlaceOrder = 0
                val children = state.node.children()
                val size = children.size
                if (size > 0) {
                    val content = children.content
                    var childIndex = 0
                    do {
                        // Every child must have a lookahead pass, or !! throws.
                        val child = (content[childIndex] as LayoutElement).layoutState.lookaheadPass!!
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        if (child.placedState == 2) {
                            child.placedState = 3
                        }
                    } while (++childIndex < size)
                }
                pass.forEachAlignmentOwner(AlignmentCallbacks.clearLookaheadLines)
                (payload as LookaheadCoordinator).measureResult().placeChildren()
                // The children are read again after placement instead of reusing the earlier list.
                val updated = pass.layoutState.node.children()
                val updatedSize = updated.size
                if (updatedSize > 0) {
                    val content = updated.content
                    do {
                        val child = (content[index] as LayoutElement).layoutState.lookaheadPass!!
                        val previous = child.previousPlaceOrder
                        val current = child.placeOrder
                        // A child still at Int.MAX_VALUE that had another order before is marked
                        // not placed. Example: previousPlaceOrder 2 with placeOrder MAX_VALUE
                        // triggers markNotPlaced, while MAX_VALUE on both sides means the child
                        // was already unplaced, so it is left alone.
                        if (previous != current && current == Int.MAX_VALUE) {
                            child.markNotPlaced()
                        }
                    } while (++index < updatedSize)
                }
                pass.forEachAlignmentOwner(AlignmentCallbacks.refreshLookaheadLines)
                return
            }
            // Uses the same reset, place and compare steps as mode 3, but for the measure pass,
            // placing through the innermost coordinator of the payload layout.
            4 -> {
                val pass = receiver as MeasurePass
                val state = pass.layoutState
                state.nextPlaceOrder = 0
                val children = state.node.children()
                val size = children.size
                if (size > 0) {
                    val content = children.content
                    var childIndex = 0
                    do {
                        val child = (content[childIndex] as LayoutElement).layoutState.measurePass
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        if (child.placedState == 2) {
                            child.placedState = 3
                        }
                    } while (++childIndex < size)
                }
                pass.forEachAlignmentOwner(AlignmentCallbacks.clearLines)
                (payload as LayoutElement).nodes.innermost.measureResult().placeChildren()
                val node = pass.layoutState.node
                val updated = node.children()
                val updatedSize = updated.size
                if (updatedSize > 0) {
                    val content = updated.content
                    do {
                        val child = content[index] as LayoutElement
                        // Any change of order, not only becoming unplaced, invalidates the
                        // parent's draw order and layers; only a child left at Int.MAX_VALUE is
                        // also marked not placed.
                        if (child.layoutState.measurePass.previousPlaceOrder != child.placeOrder()) {
                            node.invalidateOrder()
                            node.invalidateLayers()
                            if (child.placeOrder() == Int.MAX_VALUE) {
                                child.layoutState.measurePass.markNotPlaced()
                            }
                        }
                    } while (++index < updatedSize)
                }
                pass.forEachAlignmentOwner(AlignmentCallbacks.refreshLines)
                return
            }
            // Draws the receiver's layer on the payload canvas.
            5 -> {
                (receiver as Coordinator).drawLayer(payload as DrawCanvas)
                return
            }
            else -> {
                // Flips a Boolean state value and marks the payload invalidated; the value must be
                // a Boolean, or the cast throws.
                val state = receiver as MutableValue
                state.value = !(state.value as Boolean)
                (payload as StateMarker).invalidated = true
                return
            }
        }
    }

    /**
     * Mode 13 looks up BuiltInClassFactory.classId in the customizer's module, passing a
     * MissingClasses built from the payload storage. Other modes (16 from invoke) resolve the
     * payload's fqName among the built-ins of the context module. Both return the class's default
     * type.
     */
    fun computeType(): PlainType {
        when (mode) {
            13 -> {
                val customizer = receiver as BuiltInsCustomizer
                val module = customizer.settings().module
                return CoreFunctions.findClass(
                    module,
                    BuiltInClassFactory.classId,
                    MissingClasses(payload as Storage, customizer.settings().module)
                ).defaultType()
            }
            else -> {
                val type = (receiver as ResolverContext).module().builtIns()
                    .classByName((payload as QualifiedRef).fqName).defaultType()
                return type
            }
        }
    }

    /**
     * Modes 0 and 2 to 6 run runAction and return Unit; 9, 21 to 23 and every unlisted mode go to
     * computeList; 13 and 16 go to computeType; 17 and 18 go to computeQualifiers.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                runAction()
                Unit
            }
            2 -> {
                runAction()
                Unit
            }
            3 -> {
                runAction()
                Unit
            }
            4 -> {
                runAction()
                Unit
            }
            5 -> {
                runAction()
                Unit
            }
            6 -> {
                runAction()
                Unit
            }
            7 -> {
                val context = receiver as Context
                val name = (payload as PreferenceStore).name
                // Returns the File <filesDir>/datastore/<name>.preferences_pb under the
                // application context without creating it; for example, a store named settings
                // maps to datastore/settings.preferences_pb.
                val fileName = name + ".preferences_pb"
                val filesDir = context.applicationContext.filesDir
                File(filesDir, "datastore/" + fileName)
            }
            // Finds the one function or constructor in the container whose mapped JVM signature
            // string equals the stored signature; the name <init> selects constructors, and any
            // other name selects the functions with that identifier.
            8 -> {
                val function = receiver as ReflectFunction
                val container = function.container
                val name = payload as String
                val signature = function.signature
                val members = (if (name == "<init>") {
                    container.constructorDescriptors().toList()
                } else {
                    container.functionsNamed(SymbolName.identifier(name))
                }) as Iterable<*>
                val matching = ArrayList<Any?>()
                for (member in members) {
                    if (SignatureMapper.mapSignature(member as FunctionSymbol).asString() == signature) {
                        matching.add(member)
                    }
                }
                // Both zero and several matches fail: the message lists every candidate, one per
                // line, or says that no members were found when there were none.
                if (matching.size != 1) {
                    val rendered = members.joinToString("\n", transform = ReflectLambdas.renderDescriptor)
                    val message = StringBuilder("Function '").append(name).append("' (JVM signature: ").append(signature)
                        .append(") not resolved in ").append(container).append(':')
                        .append(if (rendered.length == 0) " no members found" else "\n" + rendered)
                        .toString()
                    throw ResolutionError(message, 2)
                }
                matching.single() as FunctionSymbol
            }
            9 -> computeList()
            10 -> {
                val annotationClass = receiver as Class<*>
                val values = payload as Map<*, *>
                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                // Renders the annotation as @ followed by the canonical class name, then the
                // entries joined by ", " inside parentheses; an empty map ends in ().
                values.entries.joinTo(builder, ", ", "(", ")", transform = ReflectLambdas.renderEntry)
                builder.toString()
            }
            // Builds an abstract class symbol named BuiltInClassFactory.className with Any as its
            // only supertype, inside the declaration computed from the factory's module. It then
            // initializes the symbol with a ClassMemberScope over the payload storage.
            11 -> {
                val factory = receiver as BuiltInClassFactory
                val module = factory.module
                val container = factory.computeContainingDeclaration.invoke(module) as DeclarationSymbol
                val className = BuiltInClassFactory.className
                val modality = ModalityKind.ABSTRACT
                val supertypes = listOf(module.builtIns().anyType())
                val storage = payload as Storage
                val classSymbol = ClassSymbolImpl(container, className, modality, 2, supertypes, storage)
                classSymbol.initialize(ClassMemberScope(storage, classSymbol), emptySet(), null)
                classSymbol
            }
            // Creates the BuiltInsCustomizer for the built-ins module, passing BuiltInsLambda(1,
            // builtIns) as its computation.
            12 -> {
                val builtIns = receiver as JvmBuiltInTypes
                val module = builtIns.builtInsModule()
                val storage = payload as Storage
                val computation = BuiltInsLambda(1, builtIns)
                BuiltInsCustomizer(module, storage, computation)
            }
            13 -> computeType()
            // Builds a LazyClass for the payload class symbol under a new context. That context
            // holds a ResolverComponents instance made from each existing component, passed in
            // constructor order, plus the original type resolver and qualifier source.
            14 -> {
                val lazyClass = receiver as LazyClass
                val classSymbol = payload as ClassSymbol
                val context = lazyClass.context
                val components = context.components as ResolverComponents
                val copiedComponents = ResolverComponents(
                    components.storageManager,
                    components.classFinder,
                    components.kotlinClassFinder,
                    components.deserializedResolver,
                    components.signaturePropagator,
                    components.errorReporter,
                    components.propertyInitializer,
                    components.samResolver,
                    components.sourceFactory,
                    components.moduleClassResolver,
                    components.packagePartProvider,
                    components.loopChecker,
                    components.lookupTracker,
                    components.module,
                    components.reflectionTypes,
                    components.qualifierResolver,
                    components.signatureEnhancement,
                    components.classesTracker,
                    components.settings,
                    components.typeChecker,
                    components.enhancementState,
                    components.moduleResolver
                )
                val typeResolver = context.typeResolver as TypeParamResolver
                val qualifiersSource = context.typeQualifiersSource as Lazy<*>
                val copiedContext = ResolverContext(copiedComponents, typeResolver, qualifiersSource)
                val containingDeclaration = lazyClass.containingDeclaration()
                val sourceClass = lazyClass.sourceClass
                LazyClass(copiedContext, containingDeclaration, sourceClass, classSymbol)
            }
            16 -> computeType()
            17 -> computeQualifiers()
            18 -> computeQualifiers()
            // Wraps the Java package node in a LazyPackage that uses the provider's context.
            19 -> {
                val context = (receiver as LazyPackageProvider).context
                val javaPackage = payload as JavaPackageNode
                LazyPackage(context, javaPackage)
            }
            20 -> {
                val classFinder = ((receiver as ResolverContext).components as ResolverComponents).classFinder
                val packageName = (payload as LazyPackageScope).packageFragment.fqName
                null
            }
            21 -> computeList()
            22 -> computeList()
            23 -> computeList()
            // Runs the lazy type's computation and refines the result with the receiver
            // TypeRefiner.
            24 -> (receiver as TypeRefiner).refine((payload as LazyType).computation.invoke() as TypeMarker)
            else -> computeList()
        }
    }
}
