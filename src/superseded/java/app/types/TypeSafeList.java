/*
 * Limits the Object-taking lookups and remove of an ArrayList to SimpleType arguments, and serves
 * as a TypeList.
 */
package app.types;

import java.util.ArrayList;

import model.SimpleType;

/** Forward contains(), indexOf(), lastIndexOf() and remove() to type safe calls. */
public final class TypeSafeList extends ArrayList implements TypeList {

    /**
     * Any argument that is not a SimpleType, null included, returns false or -1 without a scan. So
     * contains(null) is false even if a null was added.
     */
    @Override
    public final boolean contains(Object element) {
        return (element instanceof SimpleType) ? super.contains((SimpleType) element) : false;
    }

    @Override
    public final int indexOf(Object element) {
        return (element instanceof SimpleType) ? super.indexOf((SimpleType) element) : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        return (element instanceof SimpleType) ? super.lastIndexOf((SimpleType) element) : -1;
    }

    @Override
    public final boolean remove(Object element) {
        return (element instanceof SimpleType) ? super.remove((SimpleType) element) : false;
    }
}
