package unnamed;

/** Where a chunk is transcribed: LocalEngine or RemoteEngine. */
public interface Engine {
}
