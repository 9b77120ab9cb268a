// Stand-in for WorkManager's Data.toByteArrayInternal and Data.fromByteArray: serialises a Data's map and reads it back.
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WorkDataSerializer {
    private WorkDataSerializer() {
    }

    public static byte[] toBytes(WorkData data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream output = new ObjectOutputStream(bytes)) {
            output.writeObject(new LinkedHashMap<>(data.values));
        } catch (IOException e) {
            throw new IllegalStateException("Error in Data#toByteArray: ", e);
        }
        return bytes.toByteArray();
    }

    /** Data.fromByteArray: the Data that toBytes serialised. */
    @SuppressWarnings("unchecked")
    public static WorkData fromBytes(byte[] bytes) {
        try (ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return new WorkData((Map<String, Object>) input.readObject());
        } catch (IOException | ClassNotFoundException e) {
            // A failed read throws here; WorkManager's Data.fromByteArray logs the error and
            // returns a Data instead.
            throw new IllegalStateException("Error in Data#fromByteArray: ", e);
        }
    }
}
