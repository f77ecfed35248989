# spi.tpl template SPI driver #
@spi_mode: Select "SPI mode" ("Mode 0" = "0", "Mode 3" = "3")
@spi_speed: Integer "Speed in Hz" = "1000000"
