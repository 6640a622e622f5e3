/*
 * Keeps one ChildHomeFragment reference in a final field fixed at construction.
 */
package app.fragment;

import nl.teltenix.child.ui.fragments.ChildHomeFragment;

public final class ChildHomeHolder
{
    public final ChildHomeFragment fragment;

    public ChildHomeHolder(final ChildHomeFragment fragment) {
        this.fragment = fragment;
    }
}
