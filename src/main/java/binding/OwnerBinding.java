package binding;

/**
 * A binding that belongs to an owner: made, it joins the owner's buffer.
 *
 * @param <T> type of the values bound
 */
public abstract class OwnerBinding<T> {
    public final BufferOwner owner;

    public OwnerBinding(BufferOwner owner) {
        this.owner = owner;
        owner.getBuffer().add(this);
    }
}
