/*
 * Returns nodes from a current node (the tail field) up to and including an end node (the head
 * field), following prev links when direction is 0 and next links otherwise. hasNext is true while
 * a current node remains; next returns it and moves on, or clears it after the end node.
 * remove(Node) is called for a node that leaves the chain and moves the end back, or the current
 * node forward, past it.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterates a chain of nodes in the direction chosen at construction and stays consistent when
 * nodes are removed during iteration.
 */
public final class NodeIterator extends NodeCursor implements Iterator {
    public final byte direction;
    public Node head;
    public Node tail;

    public NodeIterator(Node tail, Node head, byte direction) {
        super();
        this.direction = direction;
        this.head = head;
        this.tail = tail;
    }

    public final Node nextNode(Node node) {
        switch (this.direction) {
            case 0:
                return node.prev;
            default:
                return node.next;
        }
    }

    @Override
    public boolean hasNext() {
        return this.tail != null;
    }

    @Override
    public Object next() {
        Node current = this.tail;
        Node end = this.head;
        Node following;
        if (current != end && end != null) {
            following = nextNode(current);
        } else {
            following = null;
        }

        tail = following;
        return current;
    }

    @Override
    public void remove(Node node) {
        Node head = this.head;
        // When the node being removed is both the current node and the end node, nothing is left
        // to return, so both are cleared.
        if (head == node && node == this.tail) {
            this.tail = null;
            this.head = null;
            head = null;
        }

        if (head == node) {
            switch (direction) {
                case (byte) 0:
                    head = head.next;
                    break;
                default:
                    head = head.prev;
                    break;
            }

            this.head = head;
        }

        Node tail = this.tail;
        if (tail == node) {
            // Example: with nodes A→B→C, current B and end C, removing B moves current to C; if B
            // were also the end, current would become null.
            this.tail = tail != head && head != null ? nextNode(tail) : null;
        }
    }
}
