// Stand-in for the maker's Saura mod: RoomyScreen, marks screens that lay out their own room and keep Saura's GUI scale out.
package local.saura.client;

public interface RoomyScreen {
}
