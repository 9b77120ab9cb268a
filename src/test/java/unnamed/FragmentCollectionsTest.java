package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import org.junit.Test;

public class FragmentCollectionsTest {

    /** A message with one repeated field, as protobuf-lite lays it out. */
    static final class Message {
        ProtoList items;

        Message(Object... values) {
            items = new ProtoArrayList(values.length);
            items.addAll(List.of(values));
        }
    }

    private static final long ITEMS_OFFSET;

    static {
        try {
            ITEMS_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(Message.class.getDeclaredField("items"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Test
    public void repeatedFieldsMergeFreezeAndCopyBeforeWriting() {
        FieldListCopier copier = new FieldListCopier();
        Message mine = new Message("a");
        Message theirs = new Message("b", "c");
        ProtoList frozen = mine.items;
        copier.makeImmutable(ITEMS_OFFSET, mine);
        assertThrows(UnsupportedOperationException.class, () -> mine.items.add("x"));

        // A frozen list is copied before theirs is appended; the frozen one is left as it was.
        copier.mergeLists(ITEMS_OFFSET, mine, theirs);
        assertEquals(List.of("a", "b", "c"), mine.items);
        assertNotSame(frozen, mine.items);
        assertEquals(List.of("a"), frozen);

        // An empty field takes the other list itself.
        Message empty = new Message();
        copier.mergeLists(ITEMS_OFFSET, empty, theirs);
        assertSame(theirs.items, empty.items);
        // An empty other list leaves the field alone.
        ProtoList before = mine.items;
        copier.mergeLists(ITEMS_OFFSET, mine, new Message());
        assertSame(before, mine.items);

        // mutableListAt hands out a mutable list: the same one, or a stored copy of a frozen one.
        assertSame(mine.items, copier.mutableListAt(ITEMS_OFFSET, mine));
        copier.makeImmutable(ITEMS_OFFSET, mine);
        List writable = copier.mutableListAt(ITEMS_OFFSET, mine);
        writable.add("d");
        assertSame(writable, mine.items);
        assertEquals(List.of("a", "b", "c", "d"), mine.items);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void compactMapBehavesAsAMap() {
        CompactMap map = new CompactMap(0);
        for (int i = 0; i < 10; i++) {
            assertNull(map.put("k" + i, i));
        }
        assertEquals(7, map.put("k7", 70));
        assertNull(map.put(null, "none"));
        assertEquals(11, map.size());
        assertEquals(70, map.get("k7"));
        assertEquals("none", map.get(null));
        assertNull(map.get("k10"));
        assertTrue(map.containsKey("k9"));
        assertTrue(map.containsValue(70));
        assertFalse(map.containsValue(7));
        assertEquals(3, map.remove("k3"));
        assertNull(map.remove("k3"));
        assertFalse(map.containsKey("k3"));
        assertEquals(9, map.get("k9"));

        map.putAll(Map.of("k1", 100, "new", -1));
        assertEquals(100, map.get("k1"));
        assertEquals(-1, map.get("new"));
        assertEquals(11, map.size());

        assertTrue(map.keySet().containsAll(List.of("k0", "new")));
        assertFalse(map.keySet().containsAll(List.of("k0", "k3")));
        assertTrue(map.keySet().removeAll(List.of("k0", "k3", "k0")));
        assertFalse(map.keySet().removeAll(List.of("absent")));
        assertFalse(map.containsKey("k0"));

        // Entries write through, and removing while iterating keeps the walk in step.
        int total = 0;
        Iterator<Map.Entry> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = entries.next();
            if (entry.getKey() == null || ((String) entry.getKey()).startsWith("k")) {
                entries.remove();
            } else {
                entry.setValue(-2);
            }
        }
        assertEquals(Map.of("new", -2), Map.copyOf(map));
        for (Object value : map.values()) {
            total += (Integer) value;
        }
        assertEquals(-2, total);
        map.clear();
        assertTrue(map.isEmpty());
        map.put("again", 1);
        assertEquals(1, map.get("again"));
    }

    private static Node[] chain(int length) {
        Node[] nodes = new Node[length];
        for (int i = 0; i < length; i++) {
            nodes[i] = new Node();
            if (i > 0) {
                nodes[i - 1].next = nodes[i];
                nodes[i].prev = nodes[i - 1];
            }
        }
        return nodes;
    }

    private static List<Node> rest(NodeIterator iterator) {
        List<Node> seen = new ArrayList<>();
        while (iterator.hasNext()) {
            seen.add((Node) iterator.next());
        }
        return seen;
    }

    @Test
    public void nodeIteratorWalksBothWaysAndSurvivesRemoval() {
        Node[] n = chain(5);
        assertEquals(List.of(n), rest(new NodeIterator(n[0], n[4], (byte) 1)));
        assertEquals(List.of(n[4], n[3], n[2], n[1], n[0]), rest(new NodeIterator(n[4], n[0], (byte) 0)));

        // Removing the node due next skips it; removing the last bound pulls the end back one step.
        NodeIterator forward = new NodeIterator(n[0], n[4], (byte) 1);
        assertSame(n[0], forward.next());
        forward.remove(n[1]);
        forward.remove(n[4]);
        assertEquals(List.of(n[2], n[3]), rest(forward));

        NodeIterator backward = new NodeIterator(n[4], n[0], (byte) 0);
        backward.remove(n[0]);
        assertEquals(List.of(n[4], n[3], n[2], n[1]), rest(backward));

        // Removing the only node left ends the walk.
        NodeIterator single = new NodeIterator(n[2], n[2], (byte) 1);
        single.remove(n[2]);
        assertFalse(single.hasNext());
    }

    @Test
    public void taskQueueKeepsOrderAcrossGrowthAndRefusesAfterClose() {
        TaskQueue queue = new TaskQueue();
        List<Runnable> tasks = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            Runnable task = () -> { };
            tasks.add(task);
            assertTrue(queue.offer(task));
        }
        assertEquals(20, queue.size());
        for (int i = 0; i < 15; i++) {
            assertSame(tasks.get(i), queue.poll());
        }
        assertEquals(5, queue.size());
        queue.close();
        assertFalse(queue.offer(() -> { }));
        for (int i = 15; i < 20; i++) {
            assertSame(tasks.get(i), queue.poll());
        }
        assertNull(queue.poll());
        // An odd tail index is counted too
        TaskQueue single = new TaskQueue();
        single.offer(() -> { });
        assertEquals(1, single.size());
    }

    @Test
    public void contextsComposeByKeyAndContinuationsResume() {
        ContextElement first = new ContextElement(ContextElement.KEY);
        ContextElement replacement = new ContextElement(ContextElement.KEY);
        ExecutionContext both = EmptyContextElement.INSTANCE.plus(first);
        List<Object> order = new ArrayList<>();
        both.fold(null, (accumulated, element) -> order.add(element));
        assertEquals(List.of(EmptyContextElement.INSTANCE, first), order);
        assertSame(first, both.minusKey(EmptyContextElement.INSTANCE));

        // An added element replaces the one with its key.
        ExecutionContext replaced = replacement.plus(both);
        assertSame(EmptyContextElement.INSTANCE, replaced.minusKey(ContextElement.KEY));
        assertSame(first, replaced.minusKey(EmptyContextElement.INSTANCE));
        assertSame(EmptyExecutionContext.INSTANCE, first.minusKey(ContextElement.KEY));
        assertSame(first, first.plus(EmptyExecutionContext.INSTANCE));

        // The continuation marks its resumption, so the state machine carries on past its suspension.
        StateMachine machine = new StateMachine();
        ContinuationState continuation = new ContinuationState(machine, null);
        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, machine.resume(true, "arg", continuation));
        assertEquals("resumed", continuation.invokeSuspend("resumed"));
    }
}
