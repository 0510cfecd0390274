/*
 * Holds one shared accessibility root node and finds the editable field the user is most likely
 * typing in. setRootNode stores the root in a static field. getFocusedNode refreshes that root,
 * walks it depth-first for nodes of three text-input widget classes, and returns the focused one,
 * or else the first one found. Because the root and the results are static, every user of INSTANCE
 * shares them.
 */
package com.belrivio.core.android.accessibilityservice;

import android.view.accessibility.AccessibilityNodeInfo;

import com.belrivio.core.shared.platform.CoroutineLogger;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;

import kotlin.collections.CollectionsKt;

public final class BelrivioViewManager {

    public static final BelrivioViewManager INSTANCE = new BelrivioViewManager();

    /**
     * Matched exactly against a node's class name, so a widget reporting any other class name is
     * not collected.
     */
    private static final ArrayList editableClassNames = CollectionsKt.arrayListOf("android.widget.EditText", "android.widget.MultiAutoCompleteTextView", "android.widget.AutoCompleteTextView");
    private static AccessibilityNodeInfo rootNode;
    private static LinkedList foundNodes = new LinkedList();

    private BelrivioViewManager() {
    }

    /**
     * Depth-first search that stops descending at an editable node, so editable nodes nested
     * inside one are not collected. A null node or a null child yields an empty list.
     */
    private final LinkedList findEditableNodes(AccessibilityNodeInfo accessibilityNodeInfo) {
        int nextIndex;
        LinkedList linkedList = new LinkedList();
        if (accessibilityNodeInfo == null) {
            return linkedList;
        }
        if (!CollectionsKt.contains(editableClassNames, accessibilityNodeInfo.getClassName())) {
            int index = 0;
            for (int childCount = accessibilityNodeInfo.getChildCount(); index < childCount; index = nextIndex) {
                final LinkedList editableNodes = findEditableNodes(accessibilityNodeInfo.getChild(index));
                linkedList.addAll(editableNodes);
                nextIndex = index + 1;
            }
            return linkedList;
        } else {
            linkedList.add(accessibilityNodeInfo);
            return linkedList;
        }
    }

    public final AccessibilityNodeInfo getFocusedNode() {
        // Refreshing first brings the cached node up to date. With no root set, the search below
        // gets null and the method returns null.
        if (BelrivioViewManager.rootNode != null) {
            BelrivioViewManager.rootNode.refresh();
        }
        foundNodes = findEditableNodes(BelrivioViewManager.rootNode);
        if (!foundNodes.isEmpty()) {
            final Iterator iterator = foundNodes.iterator();
            while (iterator.hasNext()) {
                final AccessibilityNodeInfo accessibilityNodeInfo = (AccessibilityNodeInfo) iterator.next();
                if (accessibilityNodeInfo.isFocused()) {
                    return accessibilityNodeInfo;
                }
            }
            // No editable node has focus, so the first one in traversal order is the fallback.
            return (AccessibilityNodeInfo) foundNodes.get(0);
        }
        return null;
    }

    public final boolean isSupported() {
        return false;
    }

    public final void setRootNode(AccessibilityNodeInfo root) {
        BelrivioViewManager.rootNode = root;
        // Building the log text can throw ConcurrentModificationException or StackOverflowError.
        // Both are swallowed, so the root is stored regardless.
        try {
            CoroutineLogger.INSTANCE.debug("BelrivioViewManager", "New Root >" + BelrivioViewManager.rootNode);
        } catch (ConcurrentModificationException ignored) {
        } catch (StackOverflowError ignored) {
        }
    }

}
