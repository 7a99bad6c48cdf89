package torretix.com.privelatest.interfaces;

import java.util.ArrayList;

import torretix.com.privelatest.services.model.ServicesMenuModel;

/**
 * Tap on a service menu row: its position, the list it belongs to, and whether the row opens
 * (true) or closes (false).
 */
public interface ItemClickListener {
    void onClick(int position, ArrayList<ServicesMenuModel> list, Boolean flag);
}
