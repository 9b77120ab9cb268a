// Stand-in for Room's EntityInsertAdapter of WorkManager's entities, one class told apart by kind: the entity's type picks its table.
package unnamed;

public final class RequestOptions {
    /**
     * The kind is ignored. Room generates one adapter per entity, but this stub picks the table
     * from the entity's runtime type inside insert.
     */
    public RequestOptions(byte kind) {
    }

    public void insert(DbConnection connection, Object entity) {
        DbStatement statement;
        if (entity instanceof WorkSpec) {
            WorkSpec spec = (WorkSpec) entity;
            // Only four WorkSpec columns are written here, while WorkManager's WorkSpec table has
            // many more.
            statement = connection.prepare("INSERT OR ABORT INTO WorkSpec (id, state, output, content_uri_triggers) VALUES (?, ?, ?, ?)");
            statement.bindText(1, spec.id);
            statement.bindLong(2, WorkStateConverter.toCode(spec.state));
            statement.bindBlob(3, spec.output == null ? null : WorkDataSerializer.toBytes(spec.output));
            statement.bindBlob(4, spec.contentUriTriggers);
        } else if (entity instanceof LinkEntry) {
            LinkEntry link = (LinkEntry) entity;
            statement = connection.prepare("INSERT OR IGNORE INTO Dependency (work_spec_id, prerequisite_id) VALUES (?, ?)");
            statement.bindText(1, link.workSpecId);
            statement.bindText(2, link.prerequisiteId);
        } else if (entity instanceof TagEntry) {
            TagEntry tag = (TagEntry) entity;
            statement = connection.prepare("INSERT OR IGNORE INTO WorkTag (tag, work_spec_id) VALUES (?, ?)");
            statement.bindText(1, tag.tag);
            statement.bindText(2, tag.workSpecId);
        } else if (entity instanceof NameEntry) {
            NameEntry name = (NameEntry) entity;
            statement = connection.prepare("INSERT OR IGNORE INTO WorkName (name, work_spec_id) VALUES (?, ?)");
            statement.bindText(1, name.name);
            statement.bindText(2, name.workSpecId);
        } else if (entity instanceof IdEntry) {
            IdEntry id = (IdEntry) entity;
            statement = connection.prepare("INSERT OR REPLACE INTO SystemIdInfo (work_spec_id, generation, system_id) VALUES (?, ?, ?)");
            statement.bindText(1, id.workSpecId);
            statement.bindLong(2, id.generation);
            statement.bindLong(3, id.systemId);
        } else if (entity instanceof WorkProgress) {
            WorkProgress progress = (WorkProgress) entity;
            statement = connection.prepare("INSERT OR REPLACE INTO WorkProgress (work_spec_id, progress) VALUES (?, ?)");
            statement.bindText(1, progress.workSpecId);
            statement.bindBlob(2, WorkDataSerializer.toBytes(progress.progress));
        } else {
            Preference preference = (Preference) entity;
            statement = connection.prepare("INSERT OR REPLACE INTO Preference (key, long_value) VALUES (?, ?)");
            statement.bindText(1, preference.key);
            statement.bindLong(2, preference.value);
        }
        try {
            statement.step();
        } finally {
            statement.close();
        }
    }
}
