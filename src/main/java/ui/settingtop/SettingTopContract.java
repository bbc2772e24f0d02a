package ui.settingtop;

/**
 * The settings top screen as SettingTopObserver sees it: the observer shows its dialogs and starts
 * its transitions on the screen that implements this.
 */
public interface SettingTopContract {
}
