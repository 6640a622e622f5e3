/*
 * Focus target that keeps a focus state and walks up through its ancestors to collect focus
 * properties, find a modifier-local value or refresh focus events. Each walk checks a layout
 * element's aggregateChildKindSet against a kind-bit mask so it can skip that element whole. It
 * then climbs parent links and resumes at the tail of the next layout element up, and it throws if
 * the node is unattached. resetFocusState and requestFocusIfNeeded branch on focusState.ordinal
 * and may call requestFocus(true, true) on the owner's FocusOwnerImpl.
 */
package ui.focus

import kotlin.jvm.internal.Ref
import shared.Helpers
import support.FocusEvents
import ui.defaults.FocusLocals
import ui.locals.ModifierLocalNode
import ui.modifier.BaseNode
import ui.node.LayoutElement
import ui.node.ObserverNode

class FocusTargetNode : BaseNode(), ObserverNode, ModifierLocalNode {
    var wasFocused: Boolean = false
    var needsFocusUpdate: Boolean = false
    /**
     * Read only through its ordinal; in this file only resetFocusState writes it, setting it back
     * to Inactive from ordinal 1.
     */
    var focusState: FocusState = FocusState.Inactive

    /**
     * Ordinals 0 and 2 reach the owner's requestFocus(true, true); ordinal 1 refreshes focus
     * events and then becomes Inactive; ordinal 3 refreshes them and keeps its state; any other
     * ordinal does nothing.
     */
    override fun resetFocusState() {
        val ordinal = focusState.ordinal
        if (ordinal != 0) {
            if (ordinal == 1) {
                notifyDetachedNodes()
                focusState = FocusState.Inactive
                return
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    return
                }
                notifyDetachedNodes()
                return
            }
        }
        (Helpers.requireOwner(this).focusOwner as FocusOwnerImpl).requestFocus(true, true)
    }

    /**
     * Applies each FocusPropertiesNode (kind bit 0x800), from this node upward, to a fresh
     * FocusOptionsImpl, and stops at the next node with bit 0x400; the mask 0xc00 covers both
     * bits. Example: climbing past kinds 0x800, 0x000 and 0x400 applies the first node and returns
     * at the third.
     */
    fun collectFocusProperties(): FocusOptionsImpl {
        val properties = FocusOptionsImpl()
        val self = this.node
        if (!self.isAttached) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var layout: LayoutElement? = Helpers.requireLayoutNode(this)
        // Starts at this node, not its parent, so its own 0x800 bit counts, while the identity
        // check keeps its own 0x400 bit from ending the walk.
        var current: BaseNode? = self
        while (layout != null) {
            if ((layout.nodes.head.aggregateChildKindSet and 0xc00) != 0) {
                while (current != null) {
                    val kinds = current.kindSet
                    if ((kinds and 0xc00) != 0) {
                        // Stop at the next focus target above this one.
                        if (current !== self && (kinds and 0x400) != 0) {
                            return properties
                        }
                        if ((kinds and 0x800) != 0) {
                            var candidate: BaseNode? = current
                            while (candidate != null) {
                                if (candidate is FocusPropertiesNode) {
                                    candidate.applyFocusProperties(properties)
                                }
                                candidate = null
                            }
                        }
                    }
                    current = current.parent
                }
            }
            layout = layout.parent()
            current = layout?.nodes?.tail
        }
        return properties
    }

    /**
     * Passes the value of FocusLocals.key from the nearest ancestor ModifierLocalNode (bit 0x20)
     * that provides it to d_2.s. The search starts at the parent, so this node's own values are
     * skipped; if no ancestor provides the key, the result of the key's defaultFactory is passed
     * instead.
     */
    fun resolveModifierLocal() {
        val key = FocusLocals.key
        val self = this.node
        val attached = self.isAttached
        if (!attached) {
            throw IllegalArgumentException("Failed requirement.")
        }
        if (!attached) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var current: BaseNode? = self.parent
        var layout: LayoutElement? = Helpers.requireLayoutNode(this)
        while (layout != null) {
            if ((layout.nodes.head.aggregateChildKindSet and 0x20) != 0) {
                while (current != null) {
                    if ((current.kindSet and 0x20) != 0) {
                        var candidate: BaseNode? = current
                        while (candidate != null) {
                            if (candidate is ModifierLocalNode) {
                                if (candidate.providedValues().contains(key)) {
                                    val value = candidate.providedValues().get(key)
                                    android.support.v4.media.d_2.s(value)
                                    return
                                }
                            }
                            candidate = null
                        }
                    }
                    current = current.parent
                }
            }
            layout = layout.parent()
            current = layout?.nodes?.tail
        }
        val value = key.defaultFactory.invoke()
        android.support.v4.media.d_2.s(value)
    }

    /**
     * For ordinals 0 and 2 only: SwitchLambda mode 0 stores collectFocusProperties() in the ref
     * while Helpers.observeReads runs it, and the owner is asked to requestFocus(true, true) when
     * the result cannot focus.
     */
    fun requestFocusIfNeeded() {
        val ordinal = focusState.ordinal
        if (ordinal == 0 || ordinal == 2) {
            val focusPropertiesRef = Ref.ObjectRef<Any?>()
            Helpers.observeReads(this, SwitchLambda(focusPropertiesRef, 0, this))
            val focusProperties = focusPropertiesRef.element
            if (focusProperties == null) {
                throw UninitializedPropertyAccessException("lateinit property focusProperties has not been initialized")
            }
            if (!(focusProperties as FocusOptions).canFocus()) {
                (Helpers.requireOwner(this).focusOwner as FocusOwnerImpl).requestFocus(true, true)
            }
        }
    }

    /**
     * Refreshes focus events on this node if it is a FocusEventNode, then on attached ancestors;
     * nodes with bit 0x400 are skipped but do not stop the walk, which goes on to the root.
     */
    fun notifyDetachedNodes() {
        val self = this.node
        var own: BaseNode? = self
        while (own != null) {
            if (own is FocusEventNode) {
                FocusEvents.refreshFocusEvents(own)
            }
            own = null
        }
        if (!self.isAttached) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var current: BaseNode? = self.parent
        var layout: LayoutElement? = Helpers.requireLayoutNode(this)
        while (layout != null) {
            if ((layout.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
                while (current != null) {
                    val kinds = current.kindSet
                    // 0x1400 is 0x1000 | 0x400, so with the second test only kinds that have
                    // 0x1000 without 0x400 pass: kinds 0x1000 are refreshed, kinds 0x1400 are not.
                    if ((kinds and 0x1400) != 0 && (kinds and 0x400) == 0 && current.isAttached) {
                        var candidate: BaseNode? = current
                        while (candidate != null) {
                            if (candidate is FocusEventNode) {
                                FocusEvents.refreshFocusEvents(candidate)
                            }
                            candidate = null
                        }
                    }
                    current = current.parent
                }
            }
            layout = layout.parent()
            current = layout?.nodes?.tail
        }
    }
}
