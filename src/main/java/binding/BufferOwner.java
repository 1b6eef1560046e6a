package binding;

/**
 * Something that owns bindings: they live in its buffer as long as it does.
 */
public interface BufferOwner {
    StateBuffer getBuffer();
}
