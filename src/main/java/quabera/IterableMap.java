/*
 * Insertion-ordered key/value store held as a doubly linked list of immutable Entry nodes, with
 * linear lookup by key equality. Every iterator handed out is registered in a WeakHashMap.
 * removeNode notifies each registered iterator before unlinking a node, so iterators step off the
 * removed entry instead of stopping on a detached one. Unreachable iterators drop out of the
 * registry without an explicit unregister. New pairs go only to the tail, and an existing key's
 * value is never replaced.
 */
package quabera;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * 基于双向链表的 Map，迭代过程中删除元素时会通知已创建的迭代器
 */
public class IterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Entry<K, V> head;
    public Entry<K, V> tail;
    /**
     * Only the keys matter; every value put is false.
     */
    public WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * Kept in step by pushNode and removeNode; compared first in equals.
     */
    public int size = 0;

    /**
     * Walks from head calling equals on each stored key, O(n) per lookup.
     */
    protected Entry<K, V> findNode(K k) {
        Entry<K, V> n = head;
        while (true) {
            if (n == null)
                return null;
            if (n.key.equals(k))
                return n;
            n = n.next;
        }
    }

    /**
     * Unlike iterator(), which fixes its end at the current tail, this one rereads links on each
     * step, so entries appended during iteration are visited.
     */
    public final ForwardIterator iteratorWithAdditions() {
        ForwardIterator res = new ForwardIterator();
        iterators.put(res, false);// 把res添加到迭代器集合中
        return res;
    }

    /***
     * 如果key对应的node，存在，就返回对应的value，否则就向map中添加(key,value)
     * @param key
     * @param value
     * @return
     */
    public V putIfAbsent(K key, V value) {
        Entry<K, V> entry = findNode(key);
        // A stored null value also makes this return null, the same as a fresh insert.
        if (entry != null) {
            return entry.value;
        }

        pushNode(key, value);
        return null;
    }


    /**
     * 把(key,value)添加到双向列表的尾部
     *
     * @param k
     * @param value
     * @return
     */
    protected final Entry<K, V> pushNode(K k, V value) {
        Entry<K, V> entry = new Entry<>(k, value);
        size++;
        // An empty list is detected by a null tail; the first entry becomes both head and tail.
        if (tail == null) {// 空链表
            head = entry;
            tail = head;
            return entry;
        }
        tail.next = entry;
        entry.previous = tail;
        tail = entry;
        return entry;
    }

    /**
     * 把k对应的node从双向链表中移除
     *
     * @param k
     */
    public V removeNode(K k) {
        Entry<K, V> entry = findNode(k);
        if (entry == null) {
            return null;
        }
        size--;
        // 有删除时通知所有迭代器
        if (!iterators.isEmpty()) {
            // Notification comes before unlinking because iterators step via the entry's previous
            // and next links, which are cleared below.
            for (SupportRemove<K, V> value : iterators.keySet()) {
                value.supportRemove(entry);
            }
        }
        // Example: removing B from A<->B<->C sets A.next to C and C.previous to A; removing the
        // head or tail moves head or tail instead.
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            head = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            tail = entry.previous;
        }
        // Clears the removed node's links so nothing can walk the list from it.
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof IterableMap))
            return false;

        IterableMap other = (IterableMap)obj;
        // Equal sizes are then checked pair by pair in order, so the same pairs in a different
        // order are unequal.
        if (size != other.size)
            return false;

        Iterator<Map.Entry<K, V>> iteratorThis = iterator();
        Iterator iteratorOther = other.iterator();
        while (iteratorThis.hasNext() && iteratorOther.hasNext()) {
            Map.Entry<K, V> thisNext = iteratorThis.next();
            Object otherNext = iteratorOther.next();
            if (thisNext == null && otherNext != null ||
                    thisNext != null && !thisNext.equals(otherNext))
                return false;
        }
        return !iteratorThis.hasNext() && !iteratorOther.hasNext();

    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (Map.Entry<K, V> entry : this) {
            // Order-dependent like List.hashCode, but starting from 0. Example: entries e1, e2
            // give 31*h(e1)+h(e2).
            hash = 31 * hash + entry.hashCode();
        }
        return hash;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Bounds are taken now, so iteration stops at the tail that exists at creation.
        AscendingIterator<K, V> ascendingIterator = new AscendingIterator<K, V>(head, tail);
        iterators.put(ascendingIterator, false);
        return ascendingIterator;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    public static final class Entry<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;
        public Entry<K, V> previous;
        Entry<K, V> next;

        Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this)
                return true;
            // Only this class's Entry qualifies, not other Map.Entry implementations.
            if (!(o instanceof Entry<?, ?>)) {
                return false;
            }
            Entry entry = (Entry) o;
            // Needs a non-null key on this side; a null value equals only a null value.
            return key.equals(entry.key) && Objects.equals(value, entry.value);
        }

        @Override
        public final int hashCode() {
            // XOR of key and value hashes, the Map.Entry formula.
            return Objects.hashCode(key) ^ Objects.hashCode(value);
        }

        @Override
        public final K getKey() {
            return key;
        }

        @Override
        public final V getValue() {
            return value;
        }

        @Override
        public final V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }
    }

    public final class ForwardIterator implements SupportRemove<K, V>, Iterator {

        /**
         * While true, next() returns head, the state both at start and after the current head is
         * removed.
         */
        private boolean started = true;
        private Entry<K, V> current;

        @Override
        public final void supportRemove(Entry<K, V> entry) {
            // Backs up to the predecessor so next() yields the removed node's successor. Example:
            // current A is the head and is removed, so current becomes null, started is true and
            // next() returns the new head B.
            if (entry == current) {
                current = current.previous;
                started = current == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (started)
                return head != null;
            // Rereads current.next each call, so appended entries count.
            return current != null && current.next != null;
        }

        @Override
        public final Object next() {
            if (started) {
                started = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }

    /**
     * 迭代器
     *
     * @param <K>
     * @param <V>
     */
    static abstract class BaseIterator<K, V> implements IterableMap.SupportRemove<K, V>, Iterator {

        /**
         * next is the entry to hand out next and end is the last one to hand out; null next means
         * done.
         */
        Entry<K, V> end;
        Entry<K, V> next;

        BaseIterator(Entry<K, V> start, Entry<K, V> end) {
            this.end = end;
            this.next = start;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        abstract Entry<K, V> advance(Entry<K, V> entry);

        private Entry<K, V> nextNode() {
            // Stops once the end entry has been handed out; a null end means no range remains.
            if (next == end || end == null) {
                return null;
            }
            return advance(next);
        }

        @Override
        public Object next() {
            Entry<K, V> temp = next;
            next = nextNode();
            return temp;
        }

        @Override
        public final void supportRemove(Entry<K, V> entry) {
            // end is adjusted before next so nextNode sees the new end. Example: A,B,C with next=B
            // and end=C; removing C moves end to B and only B remains, while removing B advances
            // next to C.
            if ((end == entry) && (entry == next)) {
                next = null;
                end = null;
            }
            if (end == entry) {
                end = retreat(end);
            }
            if (next == entry) {
                next = nextNode();
            }
        }

        abstract Entry<K, V> retreat(Entry<K, V> entry);
    }

    /**
     * Steps along next links, head toward tail.
     */
    static final class AscendingIterator<K, V> extends BaseIterator<K, V> {
        AscendingIterator(Entry<K, V> start, Entry<K, V> end) {
            super(start, end);
        }

        Entry<K, V> advance(Entry<K, V> entry) {
            return entry.next;
        }

        Entry<K, V> retreat(Entry<K, V> entry) {
            return entry.previous;
        }
    }

    /**
     * Steps along previous links, and retreat uses next, so a removed end moves back toward the
     * start of this walk.
     */
    public static final class DescendingIterator<K, V> extends BaseIterator<K, V> {

        public DescendingIterator(Entry<K, V> start, Entry<K, V> end) {
            super(start, end);
        }

        @Override
        Entry<K, V> advance(Entry<K, V> entry) {
            return entry.previous;
        }

        @Override
        Entry<K, V> retreat(Entry<K, V> entry) {
            return entry.next;
        }
    }

    /**
     * 让迭代器支持删除操作
     *
     * @param <K>
     * @param <V>
     */
    interface SupportRemove<K, V> {
        /**
         * Receives the entry about to be unlinked, while its links are still intact.
         */
        void supportRemove(Entry<K, V> entry);
    }
}
