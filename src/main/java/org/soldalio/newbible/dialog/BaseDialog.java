/*
 * Holds the one step that each dialog in this package runs before showing.
 */
package org.soldalio.newbible.dialog;

import org.soldalio.newbible.service.PowerManagerService;

class BaseDialog {

    private BaseDialog(){}

    public static void initAppShowDialog(){
        PowerManagerService.getInstance().start();
    }
}
