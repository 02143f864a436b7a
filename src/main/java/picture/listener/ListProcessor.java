package picture.listener;

import java.util.ArrayList;

/**
 * Generic class whose base sort leaves the list unchanged; subclasses can override it.
 */
public class ListProcessor<T>{
    public void sort(ArrayList<T> list,boolean ascending){}
}
