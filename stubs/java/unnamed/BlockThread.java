// Stand-in for the Thread that kotlin.concurrent.thread creates: runs the block.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class BlockThread extends Thread {
    private final Function0 block;

    public BlockThread(Function0 block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.invoke();
    }
}
