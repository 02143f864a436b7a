/*
 * Declares no members, so all behaviour is inherited from MediaWorkService.
 */
package com.tellalor.restore.handler.wfservice;

import com.tellalor.restore.handler.MediaWorkService;

public class W63 extends MediaWorkService {
}
