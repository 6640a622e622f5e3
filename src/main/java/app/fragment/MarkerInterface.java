/*
 * Declares an interface with no members, so implementing it adds no methods or behaviour.
 */
package app.fragment;

public interface MarkerInterface
{
}
