package com.fenvetro.mobtr.api;

public final class TransferObjects {
    /**
     * Compares <tt>target</tt> and <tt>other</tt> by subtracting <tt>other</tt> from <tt>target</tt>.
     * <p>
     * The result will be <tt>null</tt> only if <tt>target.equals(other)</tt> returns <tt>true</tt> for non instances of {@linkplain ChangeRequest}.
     * The result will be <tt>target.reverse()</tt> if <tt>target</tt> and <tt>other</tt> are instances of different classes.
     * Otherwise, the result will be the value of <tt>target.merge(other)</tt>.
     *
     * @param target target
     * @param other  object that need to be subtracted
     * @return result of subtracting one object from another, or null if result should be empty object
     * @throws NullPointerException if <tt>target</tt> equals null
     * @see TransferObject#equals(Object)
     * @see TransferObject#merge(TransferObject)
     * @see TransferObject#reverse()
     */
    public static TransferObject difference(final TransferObject target, final TransferObject other) {
        if (target == null) {
            throw new NullPointerException("Target can not be null!");
        }
        if (target.equals(other) && !(target instanceof ChangeRequest)) {
            return null;
        } else if (!target.getClass().equals(other.getClass())) {
            return target.reverse();
        } else {
            return target.merge(other);
        }
    }

    /**
     * Compares <tt>target</tt> and <tt>other</tt> by subtracting <tt>other</tt> from <tt>target</tt>.
     * <p>
     * The result will be <tt>null</tt> only if <tt>target.equals(other)</tt> returns <tt>true</tt>.
     * The result will be the value of <tt>target</tt> in other cases.
     *
     * @param target target
     * @param other  object that need to be subtracted
     * @return result of subtracting one object from another, or null if result should be empty object
     * @throws NullPointerException if <tt>target</tt> equals null
     * @see TransferObject#equals(Object)
     */
    public static Object difference(final Object target, final Object other) {
        if (target == null) {
            throw new NullPointerException("Target can not be null!");
        }
        return (target.equals(other)) ? null : target;
    }

    /**
     * Applies <tt>target</tt> to <tt>otherObject</tt>: merges it into <tt>otherObject</tt> when both are of the same class,
     * otherwise resets it.
     *
     * @param target      difference to apply, may be null
     * @param otherObject object the difference is applied to
     * @return <tt>target</tt>, or <tt>otherObject</tt> if <tt>target</tt> is null
     */
    public static TransferObject merge(final TransferObject target, final TransferObject otherObject) {
        if (target != null) {
            if (target.getClass().equals(otherObject.getClass())) {
                target.mergeInto(otherObject);
            } else {
                target.reset();
            }
            return target;
        }
        return otherObject;
    }
}
