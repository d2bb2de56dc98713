/*
 * Empty serializable type with no fields, so it carries no data.
 */
package com.cyvario.skm.view.home.DisplayUserRightFarm.Delete;

import java.io.Serializable;

public class DeleteShedSuccessData implements Serializable {

}
