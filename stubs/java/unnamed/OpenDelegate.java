// Stand-in for Room's RoomOpenDelegate: only the members Ramblr calls.
package unnamed;

public class OpenDelegate {
}
