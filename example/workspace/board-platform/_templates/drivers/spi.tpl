# spi.tpl template SPI driver #
@spi_mode: Select "SPI mode" ("Mode 0" = "0", "Mode 3" = "3")
