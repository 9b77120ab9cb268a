// Stand-in for a Room-generated WorkManager DAO query lambda (WorkTagDao.getTagsForWorkSpecId: one id in, its tags out): only the members Ramblr calls.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LookupAction implements ResultCallback {
    public final String query;

    public LookupAction(String query, byte kind) {
        this.query = query;
    }

    /** Runs the query on the DbConnection it is given and returns the rows' strings as a List. */
    @Override
    public Object invoke(Object connection) {
        DbStatement statement = ((DbConnection) connection).prepare("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        try {
            statement.bindText(1, query);
            List<String> tags = new ArrayList<>();
            while (statement.step()) {
                tags.add(statement.getText(0));
            }
            return tags;
        } finally {
            statement.close();
        }
    }
}
