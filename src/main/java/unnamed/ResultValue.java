package unnamed;

/** A result handed from a worker thread to a waiting caller through a Ref.ObjectRef. */
public class ResultValue {
}
