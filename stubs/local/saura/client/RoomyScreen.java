// Stand-in for the maker's Saura mod: RoomyScreen.
package local.saura.client;

public interface RoomyScreen {
}
