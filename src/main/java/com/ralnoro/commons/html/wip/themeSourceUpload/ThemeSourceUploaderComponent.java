/*
 * Registers the theme source upload as a scheduled task unless disableUpload is set. Because the
 * registrar's scheduler may not exist yet when configureTasks is called, a background thread polls
 * for it every 10 seconds. Once the scheduler exists, that thread builds a ThemeSourceUploader for
 * sourceBase and schedules it at a fixed 10-second rate. It then hands the returned future to the
 * uploader so the uploader can cancel itself.
 */
package com.ralnoro.commons.html.wip.themeSourceUpload;

import java.util.concurrent.ScheduledFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

@Configuration
@EnableScheduling
public class ThemeSourceUploaderComponent implements SchedulingConfigurer {
    private static Logger logger = LoggerFactory.getLogger(ThemeSourceUploaderComponent.class);
    /**
     * Both settings are read in configureTasks and startUploadTask, so they must be set before
     * scheduling is configured to have any effect.
     */
    private boolean disableUpload = false;
    private String sourceBase = "resources";
    private ScheduledTaskRegistrar taskRegistrar;

    public void setDisableUpload(boolean disableUpload) {
        logger.debug("got a value in disableUpload: " + disableUpload);
        this.disableUpload = disableUpload;
    }

    public void setSourceBase(String sourceBase) {
        logger.debug("got a value for source base: " + sourceBase);
        this.sourceBase = sourceBase;
    }

    @Override
    public void configureTasks(final ScheduledTaskRegistrar taskRegistrar) {
        logger.debug("configureTasks got called in ThemeSourceUploaderComponent");
        if (disableUpload) {
            logger.debug("theme source has been disabled");
            // No thread is started and no task is scheduled in this case.
            return;
        }
        // Kept so startUploadTask, running on the polling thread, can reach the scheduler.
        this.taskRegistrar = taskRegistrar;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
               boolean available = false;
                while (!available) {
                    available = taskRegistrar.getScheduler() != null;
                    logger.debug("checking for scheduler");
                    if(!available) {
                        try {
                            logger.debug("sleeping");
                            // Polls every 10 seconds; after an interrupt the flag is restored and
                            // polling continues.
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                logger.debug("scheduler is available");
                startUploadTask();
            }
        });
        t.start();
    }

    private void startUploadTask() {
        ThemeSourceUploader uploader = new ThemeSourceUploader(sourceBase);
        // The first run can start before setScheduledFuture below is called, because the future
        // only exists after scheduling returns.
        ScheduledFuture future = taskRegistrar.getScheduler().scheduleAtFixedRate(uploader, 10000);
        uploader.setScheduledFuture(future);
    }
}
