/*
 * Declares, with no implementation, one contract for querying and changing type objects, reached
 * through several handle types: TypeNode, TypeRef, TypeHolder, TypeDef, TypeKey, TypeMarker and
 * TypeList. Most methods are queries that return booleans, ints or model types such as KotlinType,
 * SimpleType and FlexibleType. Only clear, resetCache, dispose and register return nothing, so
 * they act only through state an implementation keeps. The interface sets no order of calls and no
 * behaviour for null or out-of-range input, so those rules come from the implementation.
 */
package app.types;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import model.SimpleType;
import model.TypeProjection;
import model.KotlinType;
import model.TypeConstructor;
import model.FlexibleType;
import model.ClassifierInfo;
import model.TypeParameter;
import model.Annotations;

import typesystem.TypeSnapshot;
import typesystem.Capabilities;

import labels.Label;

public interface TypeResolver {
    TypeSnapshot declarationOf(TypeDef typeDef);
    boolean matches(TypeMarker marker, TypeRef typeRef);
    boolean isLocal(TypeHolder typeHolder);
    ClassifierInfo classifierOf(TypeNode node);
    Capabilities getCapabilities(TypeNode node);
    int hashOf(TypeHolder typeHolder);
    /**
     * This returns nothing, so its effect can be seen only through later calls on the same
     * resolver.
     */
    void clear(TypeNode node);
    FlexibleType flexibleFor(TypeDef typeDef);
    TypeList asList(TypeNode node);
    Collection supertypesOf(TypeRef typeRef);
    void resetCache(TypeNode node);
    boolean isCaptured(TypeRef typeRef);
    TypeConstructor constructorOf(TypeHolder typeHolder);
    boolean isSealed(TypeDef typeDef);
    int arity(TypeMarker marker);
    SimpleType toSimpleType(Label label);
    boolean isError(TypeRef typeRef);
    boolean isFlexible(FlexibleType type);
    KotlinType upperBound(TypeHolder typeHolder);
    KotlinType getType(TypeKey key);
    KotlinType lowerBound(TypeHolder typeHolder);
    TypeDef getDeclaration(TypeNode node);
    List getSupertypes(TypeRef typeRef);
    KotlinType makeNotNullable(TypeNode node);
    TypeProjection projectionOf(TypeKey key);
    void dispose(TypeHolder typeHolder);
    boolean isIntersection(TypeRef typeRef);
    boolean isNothing(TypeRef typeRef);
    boolean isFinal(TypeRef typeRef);
    KotlinType expandOf(TypeKey key);
    int countArguments(SimpleType type);
    boolean isTypeVariable(TypeRef typeRef);
    boolean isDefinitelyNotNull(TypeNode node);
    /**
     * argumentOf, getMarker, argumentAt and getElement take an int index with no range stated
     * here, and no count method is tied to any of them; the valid range comes from the
     * implementation.
     */
    SimpleType argumentOf(TypeNode node, int index);
    boolean isStub(TypeNode node);
    boolean isIntegerType(TypeHolder typeHolder);
    TypeMarker getMarker(TypeRef typeRef, int index);
    Collection membersOf(TypeNode node);
    boolean isValueClass(TypeNode node);
    TypeParameter typeParameterOf(TypeHolder typeHolder);
    KotlinType getErasure(TypeHolder typeHolder);
    boolean isPrimitive(TypeNode node);
    List parametersOf(TypeHolder typeHolder);
    TypeInfo infoOf(TypeDef typeDef);
    Annotations getAnnotations(TypeNode node);
    FlexibleType toFlexible(SimpleType type);
    boolean areEqual(TypeNode first, TypeNode second);
    int countOf(TypeRef typeRef);
    boolean isNullableSimpleType(SimpleType type);
    boolean isAbstract(TypeRef typeRef);
    Annotations annotationsOf(TypeHolder typeHolder);
    /**
     * TypeSafeList, an ArrayList, implements TypeList, so it can be passed here and to sizeOf.
     */
    SimpleType getElement(TypeList typeList, int index);
    FlexibleType flexibleBoundsOf(TypeHolder typeHolder);
    /**
     * register is the only method that takes two handles of different kinds and returns nothing.
     */
    void register(TypeNode node, TypeRef typeRef);
    TypeHolder unwrap(TypeHolder typeHolder);
    boolean isDenotable(TypeNode node);
    SimpleType argumentAt(TypeHolder typeHolder, int index);
    TypeNode normalize(TypeNode node);
    KotlinType withNullability(TypeNode node, boolean nullable);
    int sizeOf(TypeList typeList);
    /**
     * Takes a raw ArrayList, so the compiler does not check its element types.
     */
    FlexibleType flexibleOf(ArrayList list);
    boolean isStable(TypeHolder typeHolder);
    boolean refsMatch(TypeRef first, TypeRef second);
    boolean isInner(TypeDef typeDef);
    KotlinType typeOf(TypeSource source);
}
