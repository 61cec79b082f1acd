/*
 * Keeps a back stack of fragments shown in one container, pairing each push and back step with a
 * FragmentManager transaction. The bottom entry is the root fragment, built by reflection from
 * rootClass, and navigateBack never pops it. Entries can be marked by class, and popToMarked later
 * unwinds the stack down to the topmost marked one. An integer selection index is stored for
 * callers, with -1 meaning none.
 */
package com.fenvetro.gft.android.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Stack;

public final class FragmentStack {
    private final Stack<StackEntry> stack = new Stack<StackEntry>();
    private final int containerId;
    private final Class rootClass;
    private final FragmentManager fragmentManager;
    /**
     * Not read by the stack itself; -1 means no selection, which clearSelectedIndex restores.
     */
    private int selectedIndex = -1;

    public FragmentStack(int containerId, Class rootClass, FragmentManager fragmentManager) {
        this(containerId, rootClass, fragmentManager, true);
    }

    /**
     * With doTransaction false the root is only recorded on the stack; no fragment is added to the
     * container.
     */
    public FragmentStack(int containerId, Class rootClass, FragmentManager fragmentManager, boolean doTransaction) {
        this.containerId = containerId;
        this.rootClass = rootClass;
        this.fragmentManager = fragmentManager;
        initRoot(doTransaction);
    }

    private void initRoot(boolean doTransaction) {
        try {
            // rootClass needs an accessible no-argument constructor; any failure here, including a
            // class that is not a Fragment, is rethrown as IllegalStateException.
            Fragment f = (Fragment) rootClass.newInstance();
            stack.push(new StackEntry(f));
            if (doTransaction) {
                FragmentTransaction ftr = fragmentManager.beginTransaction();
                ftr.add(containerId, f);
                ftr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ftr.commit();
            }
        } catch(Exception e) {
            throw new IllegalStateException("No default constructor for " + rootClass.getName() + " ;(", e);
        }
    }

    /**
     * Throws EmptyStackException if the stack is empty.
     */
    public Fragment getCurrent() {
        return stack.peek().fragment;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * The new fragment replaces whatever the container shows and becomes the current entry.
     */
    public void replaceAndPush(Fragment fragment) {
        FragmentTransaction ftr = fragmentManager.beginTransaction();
        ftr.replace(containerId, fragment);
        ftr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ftr.commit();
        stack.push(new StackEntry(fragment));
    }

    public void markForRemoval(Class cls) {
        if (cls != null) {
            // Searches from the top down to index 1, so the root is never marked; only the topmost
            // entry of exactly that class is marked, and subclasses do not match. A null class or
            // no match changes nothing.
            for(int i = stack.size() - 1; i > 0; i--) {
                StackEntry se = stack.get(i);
                if (se.fragment.getClass().equals(cls)) {
                    se.markedForRemoval = true;
                    return;
                }
            }
        }
    }

    public void resetToRoot() {
        // Each back step commits its own replace transaction until only the root is left.
        while(true)
            if (!navigateBack())
                break;

        // If the bottom fragment is not a rootClass instance, it is removed from the container and
        // a fresh root is created and added.
        if (!rootClass.isInstance(getCurrent())) {
            Fragment oldRoot = stack.pop().fragment;
            fragmentManager.beginTransaction().remove(oldRoot).commit();
            initRoot(true);
        }
    }

    public boolean isAtRoot() {
        return stack.size() == 1;
    }

    /**
     * Pops down to the topmost marked entry and clears its mark, leaving it current; with entries
     * [root, A marked, B, C] it pops C and B. These pops change only the stack and commit no
     * fragment transaction. When nothing is marked, nothing happens.
     */
    public void popToMarked() {
        boolean found = false;
        for (StackEntry se: stack) found |= se.markedForRemoval;
        if (found) {
            while (true) {
                if (isAtRoot()) break;
                StackEntry top = stack.peek();
                if (top.markedForRemoval) {
                    break;
                } else {
                    stack.pop();
                }
            }
            stack.peek().markedForRemoval = false;
        }
    }

    /**
     * Returns false at the root without any transaction; otherwise it pops and shows the new top
     * with a close transition.
     */
    public boolean navigateBack() {
        if (!isAtRoot()) {
            stack.pop();
            FragmentTransaction ftr = fragmentManager.beginTransaction();
            ftr.replace(containerId, getCurrent());
            ftr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ftr.commit();
            return true;
        }
        return false;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void clearSelectedIndex() {
        selectedIndex = -1;
    }
}
