package resources;

/**
 * Ids of the bindable properties the component bindings notify (0 stands for every property).
 */
public class BR {
  public static final int _all = 0;

  public static final int contentDescription = 1;

  public static final int dateSelectionListener = 2;

  public static final int dayLabel = 3;

  public static final int index = 4;

  public static final int label = 5;

  public static final int selected = 6;

  public static final int state = 7;

  public static final int viewModel = 8;

  public static final int weekdaySelectionListener = 9;
}
