// Stand-in for the Thread that kotlin.concurrent.thread creates: runs the block.
package unnamed;

public final class BlockThread extends Thread {
    private final Block block;

    public BlockThread(Block block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.invoke();
    }
}
