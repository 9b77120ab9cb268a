package unnamed;

/** An item handed to a callback once the job that was producing items has been cancelled. */
public class ResultItem {
}
